package com.garmevex.exchange.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs small jobs on the main thread, now or after a delay.
 */
public class QueueUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private QueueUtil() {
    }

    public interface CallBack {
        void call();
    }

    /**
     * Posts the call to the main thread; it runs after the work already queued there.
     */
    public static void async(CallBack callBack) {
        async(callBack, 0);
    }

    public static void async(final CallBack callBack, long delayMillis) {
        if (callBack == null) {
            return;
        }
        sMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.call();
            }
        }, delayMillis);
    }
}
