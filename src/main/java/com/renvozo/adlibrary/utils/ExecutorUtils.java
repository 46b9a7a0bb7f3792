/*
 * Runs background tasks on one shared fixed pool of five threads, created lazily through a holder
 * class.
 */
package com.renvozo.adlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static final int MAX_EXECUTOR_COUNT = 5;// 最大线程数在此设置
    private ExecutorService executors = null;

    /**
     * The holder class is loaded on the first getInstance call, so the pool is created once and
     * only when first needed.
     */
    private static class Holder {
        private static ExecutorUtils INSTANCE = new ExecutorUtils();
    }

    private ExecutorUtils() {
        executors = Executors.newFixedThreadPool(MAX_EXECUTOR_COUNT);

    }

    private static ExecutorUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A null task is ignored rather than submitted.
     */
    public static void async(Runnable task) {
        if (null != task) {
            getInstance().executors.execute(task);
        }
    }

    public static void async(Runnable task, long delay) {
        // The delay is timed on the main looper, and the task itself still runs on the pool.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                async(task);
            }
        }, delay);
    }



}
