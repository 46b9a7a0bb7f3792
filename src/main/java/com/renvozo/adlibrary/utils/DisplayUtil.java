package com.renvozo.adlibrary.utils;

import android.content.Context;

/**
 * The ad library's unit conversion; the app's DisplayUtil does the work.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return com.garmevex.exchange.common.DisplayUtil.dip2px(context, dpValue);
    }
}
