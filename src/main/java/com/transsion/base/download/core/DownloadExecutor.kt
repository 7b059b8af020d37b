package com.transsion.base.download.core

import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DownloadExecutor {

    companion object {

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
