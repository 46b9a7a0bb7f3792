/*
 * Debounces clicks with one shared last-click time, which both methods read and overwrite.
 */
package com.garmevex.exchange.common;

import android.view.View;

public class ClickUtils {

    private static int sClickId = 0;
    private static long lastClickTime = 0L;

    /**
     * 判断点击间隔
     */
    public static boolean checkedClick(View v) {
        boolean checkedClick = false;
        if (null != v) {
            int id = v.getId();
            // A click on the same id within 1000 ms is rejected and still resets the timer, e.g.
            // clicks at 0, 600 and 1400 ms give true, false, false; a new id always passes.
            if (sClickId == id) {
                long time = System.currentTimeMillis();
                checkedClick = (time - lastClickTime >= 1000L);
                lastClickTime = time;
            } else {
                checkedClick = true;
                lastClickTime = System.currentTimeMillis();
            }
            sClickId = id;
        }
        return checkedClick;
    }

    /**
     * 距上次点击是否已超过1秒
     */
    public static boolean isFastClick() {
        // Returns true when at least 1000 ms have passed since the last click.
        boolean isFastClick;
        long currentClickTime = System.currentTimeMillis();
        isFastClick = (currentClickTime - lastClickTime >= 1000L);
        lastClickTime = currentClickTime;
        return isFastClick;
    }

}
