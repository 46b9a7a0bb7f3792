/*
 * Runs tasks on one shared pool of five threads, which the Holder class creates lazily on first
 * use.
 */
package com.garmevex.exchange.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtil {

    private final static int MAX_EXECUTOR_COUNT = 5;

    private ExecutorService executors = null;

    private ExecutorUtil() {
        executors = Executors.newFixedThreadPool(MAX_EXECUTOR_COUNT);
    }

    private static ExecutorUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 异步执行
     *
     * @param r Runnable
     */
    public static void async(Runnable r) {
        // Null runnables are dropped; extra tasks wait in a queue until a thread frees up.
        if (r != null) {
            getInstance().executors.execute(r);
        }
    }

    /**
     * 异步执行
     *
     * @param r     Runnable
     * @param delay delay time millis
     */
    public static void async(final Runnable r, long delay) {
        // The delay is timed on the main looper, and then the task is handed to the pool, so the
        // task never runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                async(r);
            }
        }, delay);
    }

    private static class Holder {
        private static ExecutorUtil INSTANCE = new ExecutorUtil();
    }

}
