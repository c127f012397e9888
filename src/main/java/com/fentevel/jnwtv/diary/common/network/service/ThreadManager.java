package com.fentevel.jnwtv.diary.common.network.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One process-wide cached thread pool. run hands the Runnable to it, and the pool reuses idle
 * threads or creates new ones, so tasks run at the same time in no set order.
 */
public class ThreadManager {
    private static final ThreadManager CACHED = new ThreadManager();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadManager getCachedThreadPool() { return CACHED; }

    public void run(Runnable runnable) { mExecutor.execute(runnable); }
}
