package com.transsion.base.deps.player.improve

import k3.e_2
import k3.f_2
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

internal class CachedHlsDataSourceFactory(
    val cache: WarmupCache,
    val playlistBytes: ByteArray,
    val originalLiveUrl: String,
    val sharedOkHttpClient: OkHttpClient
) : e_2 {
    init {
        // The flag is new on each construction, so the compare always succeeds and every factory
        // starts its own "hls-live-warmup" thread.
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            Thread(com.cloud.tornetra.sdk.common.activity.n(this, 24), "hls-live-warmup").start()
        }
    }

    /**
     * Each call returns a fresh source sharing the same cache and playlist bytes.
     */
    override fun createDataSource(): f_2 {
        return CachedHlsDataSource(cache, playlistBytes, originalLiveUrl)
    }
}
