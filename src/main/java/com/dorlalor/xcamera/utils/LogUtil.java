package com.dorlalor.xcamera.utils;

import android.util.Log;

/**
 * Error log of the camera module and the code that shares it.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
