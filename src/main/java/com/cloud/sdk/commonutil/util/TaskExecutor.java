/*
 * Two separate runners with no shared state: the cached pool reuses idle daemon threads and starts
 * new ones as load needs, while the single queue thread is created on the first post.
 */
package com.cloud.sdk.commonutil.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad SDK's background work: execute runs a task on the worker pool; post and postDelayed queue
 * it, in order, on the SDK's own background thread.
 */
public final class TaskExecutor {
    /**
     * Numbers the worker threads 1, 2, 3 and so on, in creation order.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ad-sdk-worker-" + THREAD_COUNT.incrementAndGet());
            // Daemon workers do not keep the process's JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });
    private static Handler handler;

    private TaskExecutor() {
    }

    /**
     * Synchronized so two first callers cannot start two queue threads; every post then shares one
     * looper, which keeps their order.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ad-sdk-queue");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable task) {
        // A null task is dropped, never handed on.
        if (task != null) {
            POOL.execute(task);
        }
    }

    public static void post(Runnable task) {
        if (task != null) {
            handler().post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            // A negative delay is clamped to 0, so a delay of -50 runs as soon as the queue
            // reaches it.
            handler().postDelayed(task, Math.max(0L, delayMillis));
        }
    }
}
