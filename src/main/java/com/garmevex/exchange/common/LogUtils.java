/*
 * Writes log messages at the five android.util.Log levels under the fixed tag "LogUtils", passing
 * the varargs through StringUtils.appendString. Output is produced only while the static showLog
 * flag is true; caller-supplied first arguments are part of the message, not the tag.
 */
package com.garmevex.exchange.common;

import android.util.Log;

/**
 * Log工具，类似android.util.Log，tag固定为LogUtils
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Global switch read by every level method; it defaults to false, so nothing is logged until
     * it is set.
     */
    public static boolean showLog;

    /**
     * Throwing here blocks any instantiation, including through reflection; the class exposes only
     * static methods.
     */
    private LogUtils() {
        /* cannot be instantiated */
        throw new StopInstantiatedException();
    }

    public static void v(String... msg) {
        if (msg != null && showLog) {
            Log.v(TAG, StringUtils.appendString(msg));
        }
    }

    public static void d(String... msg) {
        if (msg != null && showLog) {
            Log.d(TAG, StringUtils.appendString(msg));
        }
    }

    public static void i(String... msg) {
        if (msg != null && showLog) {
            Log.i(TAG, StringUtils.appendString(msg));
        }
    }


    public static void w(String... msg) {
        if (msg != null && showLog) {
            Log.w(TAG, StringUtils.appendString(msg));
        }
    }

    public static void e(String... msg) {
        if (msg != null && showLog) {
            Log.e(TAG, StringUtils.appendString(msg));
        }
    }

    class StopInstantiatedException extends RuntimeException {
        public StopInstantiatedException() {
            super("cannot be instantiated");
        }
    }
}
