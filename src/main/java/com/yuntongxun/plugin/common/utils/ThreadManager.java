/*
 * Provides one shared I/O executor backed by a cached thread pool and created on first request,
 * plus an async helper that runs a Callable on the pool and reports its result or failure back on
 * the main thread.
 */
package com.yuntongxun.plugin.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.plugin.common.utils.threadMgr.AsyncCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads shared by the plugins.
 */
public class ThreadManager {

    private static IOExecutor sIO;

    /**
     * Synchronized so threads racing on the first call still end up sharing one instance.
     */
    public static synchronized IOExecutor getIO() {
        if (sIO == null) {
            sIO = new IOExecutor();
        }
        return sIO;
    }

    /** Runs I/O work on a cached pool; {@link #async} hands the result back on the main thread. */
    public static class IOExecutor implements Executor {

        private final ExecutorService mPool = Executors.newCachedThreadPool();
        private final Handler mMain = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mPool.execute(command);
        }

        public <T> void async(final Callable<T> task, final AsyncCallback<T> callback) {
            mPool.execute(() -> {
                try {
                    final T result = task.call();
                    // Posting through the main-looper Handler means callbacks never run on a pool
                    // thread; any Throwable, errors included, goes to onFailed.
                    mMain.post(() -> callback.onSuccess(result));
                } catch (final Throwable t) {
                    mMain.post(() -> callback.onFailed(t));
                }
            });
        }
    }
}
