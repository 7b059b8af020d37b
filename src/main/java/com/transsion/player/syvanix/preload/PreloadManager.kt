package com.transsion.player.syvanix.preload

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import app.player5.MediaSource
import com.blankj.utilcode.util.CommonUtils
import com.transsion.player.exo.DemoDownloadService

/**
 * Shared state of the audio preloads: the main-thread handler the preload steps are posted on, how a
 * source becomes a download bean, and how a preload that is no longer wanted is stopped.
 */
object PreloadManager {
    val handler = Handler(Looper.getMainLooper())

    /**
     * The download is keyed by the source's cache key (the listener looks sources and beans up by
     * the download id), and the cache is keyed the same way, so the player finds the bytes.
     */
    fun createBean(mediaSource: MediaSource): VideoDownloadBean {
        val id = mediaSource.cacheKey ?: mediaSource.key
        val url = mediaSource.getUrl()
        val request = DownloadRequest.Builder(id, Uri.parse(url))
            .setCustomCacheKey(id)
            .build()
        return VideoDownloadBean(id, url, request, 0L, 0L, false)
    }

    /**
     * Ends the preload of [id]: the download service is told to stop it (a non-zero stop reason),
     * keeping what was downloaded so far in the cache.
     */
    fun onComplete(id: String?) {
        if (id.isNullOrEmpty()) return
        DownloadService.sendSetStopReason(CommonUtils.f(), DemoDownloadService::class.java, id, STOP_REASON_PRELOAD_DONE, false)
    }

    private const val STOP_REASON_PRELOAD_DONE = 1
}
