/*
 * Builds download threads as DownloadExecutor.BackgroundThread, each named with the next counter
 * value.
 */
package com.transsion.base.download.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class DownloadThreadFactory : ThreadFactory {
    @JvmField
    val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        // getAndIncrement keeps names distinct under concurrent calls.
        return DownloadExecutor.BackgroundThread(runnable, "or_download_" + threadCounter.getAndIncrement())
    }
}
