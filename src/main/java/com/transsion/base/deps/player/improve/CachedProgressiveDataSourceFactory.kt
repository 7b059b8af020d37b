package com.transsion.base.deps.player.improve

import k3.e_2
import k3.f_2
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

internal class CachedProgressiveDataSourceFactory(
    val buffer: SegmentBuffer,
    val originalLiveUrl: String,
    val sharedOkHttpClient: OkHttpClient
) : e_2 {
    init {
        // The flag is created fresh here, so the compare always succeeds and each factory starts
        // its own "progressive-live-warmup" thread.
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            Thread(com.cloud.tornetra.sdk.common.activity.n(this, 25), "progressive-live-warmup").start()
        }
    }

    /**
     * Each call returns a new source reading the same shared buffer.
     */
    override fun createDataSource(): f_2 {
        return CachedProgressiveDataSource(buffer)
    }
}
