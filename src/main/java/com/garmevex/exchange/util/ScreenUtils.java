/*
 * Reads pixel sizes from the DisplayMetrics of the given context's resources, and the navigation
 * bar height from a platform dimension looked up by name; each call reads the values afresh and
 * nothing is cached.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The system navigation_bar_height dimension, or 0 when the platform does not define it.
     */
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when no resource has that name, and the check below turns that
        // into a height of 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
