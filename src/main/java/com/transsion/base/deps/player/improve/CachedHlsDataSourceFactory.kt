/*
 * Creates a CachedHlsDataSource for each player request, passing every one the same WarmupCache,
 * playlist bytes and live URL. Constructing the factory also starts a background thread named
 * hls-live-warmup that runs a PostedTask given this factory.
 */
package com.transsion.base.deps.player.improve

import k3.PlayerDataSourceFactory
import k3.PlayerDataSource
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean

internal class CachedHlsDataSourceFactory(
    val cache: WarmupCache,
    val playlistBytes: ByteArray,
    val originalLiveUrl: String,
    val sharedOkHttpClient: OkHttpClient
) : PlayerDataSourceFactory {
    init {
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            Thread(com.cloud.tornetra.sdk.common.activity.PostedTask(this, 24), "hls-live-warmup").start()
        }
    }

    override fun createDataSource(): PlayerDataSource {
        return CachedHlsDataSource(cache, playlistBytes, originalLiveUrl)
    }
}
