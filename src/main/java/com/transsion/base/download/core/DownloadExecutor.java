/*
 * Holds the static setup for a download thread pool: core and maximum sizes taken from the
 * processor count, a bounded task queue, a thread factory and a lazily built shared instance. The
 * static initializer never assigns threadPool, so it stays null until something outside this class
 * sets it.
 */
package com.transsion.base.download.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class DownloadExecutor {
    // Lazily created shared instance
    public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            DownloadExecutor$Companion$INSTANCE$2.INSTANCE);
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final LinkedBlockingQueue taskQueue;
    public static final DownloadThreadFactory taskScheduler;
    public static ThreadPoolExecutor threadPool;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // At least six threads, more on devices with more cores
        corePoolSize = availableProcessors >= 6 ? availableProcessors : 6;
        maxPoolSize = availableProcessors >= 6 ? availableProcessors : 6;
        // Capacity 64 bounds the backlog: once 64 tasks are waiting, an offer to this queue fails
        // instead of growing it.
        taskQueue = new LinkedBlockingQueue(64);
        taskScheduler = new DownloadThreadFactory();
    }
}
