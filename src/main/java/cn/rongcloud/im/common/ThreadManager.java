/*
 * Runs submitted tasks on one shared cached thread pool, which starts threads as needed and reuses
 * idle ones, so tasks run concurrently and in no set order.
 */
package cn.rongcloud.im.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the chat module's work off the main thread.
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService workExecutor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
