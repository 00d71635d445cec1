/*
 * Runs submitted tasks on one shared pool of two threads, so at most two run at a time while the
 * rest wait their turn; each overload returns the pool's Future for its task.
 */
package com.brimelin.photo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class XBackgroundExecutor {
    private static final ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    /**
     * 执行任务
     * @param task 任务
     * @param <T> 结果类型
     * @return Future
     */
    public static <T> Future<T> submit(final Callable<T> task)
    {
        return mExecutorService.submit(task);
    }

    public static Future<?> submit(Runnable runnable)
    {
        return mExecutorService.submit(runnable);
    }

    /**
     * The Future yields the given result once the runnable finishes.
     */
    public static <T> Future<T> submit(Runnable runnable, T result)
    {
        return mExecutorService.submit(runnable, result);
    }
}
