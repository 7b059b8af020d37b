/*
 * Creates a CachedProgressiveDataSource over the same SegmentBuffer on each request. Constructing
 * the factory starts a background thread named progressive-live-warmup that runs a PostedTask
 * given this factory.
 */
package com.transsion.base.deps.player.improve

import k3.PlayerDataSourceFactory
import k3.PlayerDataSource
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

internal class CachedProgressiveDataSourceFactory(
    val buffer: SegmentBuffer,
    val originalLiveUrl: String,
    val sharedOkHttpClient: OkHttpClient
) : PlayerDataSourceFactory {
    init {
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            Thread(com.cloud.tornetra.sdk.common.activity.PostedTask(this, 25), "progressive-live-warmup").start()
        }
    }

    override fun createDataSource(): PlayerDataSource {
        return CachedProgressiveDataSource(buffer)
    }
}
