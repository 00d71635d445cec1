/*
 * Runs tasks on one shared pool of two worker threads; any further tasks wait in the pool's queue,
 * and each submit returns a Future that gives back the result or any exception the task threw.
 */
package com.xx.xutils.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class XBackgroundExecutor {
    private static final ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    public static <T> Future<T> submit(Callable<T> task) {
        return mExecutorService.submit(task);
    }

    public static Future<?> submit(Runnable task) {
        return mExecutorService.submit(task);
    }

    public static <T> Future<T> submit(Runnable task, T result) {
        return mExecutorService.submit(task, result);
    }
}
