package com.dorlalor.xcamera.utils;

import android.content.Context;

/**
 * Screen size for sizing the camera preview.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return com.garmevex.exchange.util.ScreenUtils.getScreenWidth(context);
    }
}
