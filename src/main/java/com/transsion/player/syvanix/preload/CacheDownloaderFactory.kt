package com.transsion.player.syvanix.preload

import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import app.dispatch3.BitstreamUtil
import java.util.concurrent.ExecutorService

/**
 * Picks a downloader for each request by the content type inferred from its URI and MIME type. The
 * same cache factory and executor go to the base class and to this package's downloader.
 */
class CacheDownloaderFactory(
    val cacheDataSourceFactory: CacheDataSource.Factory?,
    val executor: ExecutorService
) : DefaultDownloaderFactory(cacheDataSourceFactory!!, executor) {
    override fun createDownloader(request: DownloadRequest): Downloader {
        // Any inferred type other than 0, 1, 2 or 4 throws IllegalArgumentException rather than
        // falling back to a default downloader.
        val contentType = BitstreamUtil.inferContentType(request.uri, request.mimeType)
        return when (contentType) {
            // Content types 0, 1 and 2 are resolved through the base factory's downloaders, which
            // keep the request's stream keys and custom cache key.
            1, 0, 2 -> super.createDownloader(request)

            // Content type 4 uses a progressive downloader, ignoring the request's stream keys
            4 -> {
                // Only the URI and custom cache key are carried over.
                val item = MediaItem.Builder()
                    .setUri(request.uri)
                    .setCustomCacheKey(request.customCacheKey)
                    .build()
                // The downloader receives the constructor's cache factory and executor directly.
                ProgressiveDownloader(item, cacheDataSourceFactory!!, executor)
            }

            else -> throw IllegalArgumentException("Unsupported type: $contentType")
        }
    }
}
