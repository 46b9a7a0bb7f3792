package com.garmevex.exchange.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Status bar height and icon colour.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * The system status_bar_height dimension, or 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * darkText true gives dark icons and text for a light bar (day mode); false gives light ones.
     */
    public static void changeStatusBarTextColor(Activity activity, boolean darkText) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
