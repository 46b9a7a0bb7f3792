// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: screen size helpers.
package io.rong.imkit.picture.tools;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
