// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: whether the camera and
// microphone are free for a plugin. The kit blocks them during an audio or video call; this app
// has no calls, so they are free whenever there is a screen to use them.
package io.rong.imkit.utils;

import android.content.Context;

public class RongOperationPermissionUtils {

    public static boolean isMediaOperationPermit(Context context) {
        return context != null;
    }
}
