// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: log helper of the kit.
package io.rong.common.rlog;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
