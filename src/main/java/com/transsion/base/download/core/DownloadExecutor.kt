package com.transsion.base.download.core

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Holds the static thread settings for downloads. INSTANCE is built only once, even when
 * several threads read it first at the same time.
 */
class DownloadExecutor {

    companion object {
        // At least six threads, more on devices with more cores
        @JvmField
        val corePoolSize: Int = Runtime.getRuntime().availableProcessors().let { if (it >= 6) it else 6 }

        // Same value as corePoolSize: 4 cores give 6, 8 cores give 8.
        @JvmField
        val maxPoolSize: Int = Runtime.getRuntime().availableProcessors().let { if (it >= 6) it else 6 }

        // Holds at most 64 waiting tasks; offer returns false once it is full.
        @JvmField
        val taskQueue = LinkedBlockingQueue<Runnable>(64)

        @JvmField
        val taskScheduler = DownloadThreadFactory()

        @JvmStatic
        lateinit var threadPool: ThreadPoolExecutor

        val INSTANCE: DownloadExecutor by lazy {
            DownloadExecutor().also {
                // Core threads also exit after 20 s idle. When both the queue and the pool are
                // full, the submitting thread runs the task itself.
                ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    20L,
                    TimeUnit.SECONDS,
                    taskQueue,
                    taskScheduler,
                    ThreadPoolExecutor.CallerRunsPolicy()
                ).also { tp ->
                    tp.allowCoreThreadTimeOut(true)
                    threadPool = tp
                }
            }
        }

    }


    class BackgroundThread constructor(runnable: Runnable?, name: String?) : Thread(runnable, name) {
        init {
            // Without this, the thread takes the priority of the thread that created it.
            priority = Thread.NORM_PRIORITY
        }
    }
}
