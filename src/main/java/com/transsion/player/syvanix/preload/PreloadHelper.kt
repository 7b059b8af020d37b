/*
 * Preloads audio media sources one request at a time, ahead of playback. mediaSources is the
 * playback list that currentPosition points into, preloadQueue is a deduplicated list fetched
 * first, and currentUuid is the bean id of the one request in flight. postLoadNext waits 80 ms on
 * the main thread; scheduleLoadNext then posts a PreloadTask onto PreloadManager.handler unless
 * paused or busy. The task calls preloadSource, which sets currentUuid and dispatches the
 * download; the listener registered at construction clears currentUuid when that download
 * finishes.
 */
package com.transsion.player.syvanix.preload

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.databinding.MediaUtils
import app.player5.MediaSource
import com.transsion.fm.home.listennow.core.DispatchRunnable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class PreloadHelper(val application: Application) {
    val mediaSources = CopyOnWriteArrayList<MediaSource>()
    val preloadQueue = CopyOnWriteArrayList<MediaSource>()
    val sourcesById = ConcurrentHashMap<String, MediaSource>()
    val infoByKey = ConcurrentHashMap<String, VideoDownloadBean>()
    val completedIds = CopyOnWriteArraySet<String>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One reused instance, so removeCallbacks in postLoadNext can cancel it: three postLoadNext
     * calls 20 ms apart run it once, 80 ms after the last.
     */
    private val loadNextTask = PreloadTask(this, 1)


    /**
     * Index into mediaSources; PreloadTask preloads the items after it, and a negative value stops
     * every run.
     */
    var currentPosition = 0
    var currentUuid: String? = null
    var lastIdleTime = 0L
    var paused = false
        private set

    private val downloadListener = PreloadDownloadListener(this, 0)

    init {
        MediaUtils.getDownloadManager(application).addListener(downloadListener)

    }

    fun addMediaSource(mediaSource: MediaSource) {
        mediaSources.add(mediaSource)
        mediaSource.cacheKey?.let { sourcesById[it] = mediaSource }
        val key = mediaSource.cacheKey
        Log.e(
            "FMPreloadHelper",
            "add mediaSource id:${mediaSource.id}, key:$key, listSize:${mediaSources.size}"
        )

        postLoadNext()
    }

    fun cancelPreloadAt(index: Int) {
        // Out-of-range indexes return: with three sources, both -1 and 3 do nothing.
        if (index <= -1 || index > mediaSources.size - 1) return
        val mediaSource = mediaSources.getOrNull(index) ?: return
        PreloadManager.onComplete(mediaSource.cacheKey)
    }

    fun scheduleLoadNext() {
        if (paused) return
        // Keeps a single request in flight; the listener clears currentUuid to let the next one
        // through.
        if (currentUuid != null) return
        PreloadManager.handler.post(PreloadTask(this, 0))
    }
    fun updateMediaSources(newList: ArrayList<MediaSource>) {
        // Step 1: 注册去重 + 刷新元数据
        val distinctNew = newList.distinctBy { it.cacheKey }
        // Every entry of newList is registered, so for a repeated cacheKey sourcesById keeps the
        // last source while the queue keeps the first.
        for (mediaSource in newList) {
            mediaSource.cacheKey?.let { sourcesById[it] = mediaSource }
        }

        // Step 2: diff 比较
        val oldIds = preloadQueue.map { it.cacheKey }
        val newIds = distinctNew.map { it.cacheKey }

        // diff 相等时跳过
        if (oldIds == newIds) {
            postLoadNext()
            return
        }

        // Step 3: 暂存当前下载中的视频 ID（用于放弃后停止下载）
        val previousCurrentVideoId = currentUuid

        // Step 5: 替换 CopyOnWriteArrayList 内容
        preloadQueue.clear()
        preloadQueue.addAll(distinctNew)

        // Step 6: 停止当前下载（如果新列表不包含当前下载的项）
        if (previousCurrentVideoId != null
            && previousCurrentVideoId in oldIds
            && previousCurrentVideoId !in newIds) {
            // Passes the id to PreloadManager.onComplete and clears it, so the next step can start
            // on the new queue.
            currentUuid?.let {
                PreloadManager.onComplete(it)
                currentUuid = null
            }
        }

        postLoadNext()

    }
    fun postLoadNext() {
        handler.removeCallbacks(loadNextTask)

        handler.postDelayed(loadNextTask, 80L)
    }

    fun setPaused(isPaused: Boolean) {
        // Setting the same value again does nothing; resuming schedules at once, without the 80 ms
        // delay.
        if (paused == isPaused) return

        paused = isPaused
        if (paused) {

            currentUuid?.let { uuid ->
                PreloadManager.onComplete(uuid)

                currentUuid = null
            }
        } else {

            scheduleLoadNext()
        }
    }

    fun preloadSource(mediaSource: MediaSource, index: Int, source: String): Boolean {
        var bean = infoByKey[mediaSource.cacheKey]
        if (bean == null) {
            bean = PreloadManager.createBean(mediaSource)
            mediaSource.cacheKey?.let { infoByKey[it] = bean }
        }

        // The cap is 150 * 1024 = 153600 bytes and is set again on every call. With 100000 of
        // 500000 bytes the source starts; with 160000 bytes, or a full download, it is skipped. A
        // content length of 0 or less leaves only the cap.
        bean.maxLength = 150 * 1024L
        val isDownloaded =
            if (bean.contentLength > 0) bean.downloadLength >= bean.contentLength else false
        val contentVerified = bean.downloadLength >= bean.maxLength
        val startRequestId = bean.id
        if (!isDownloaded && !contentVerified) {
            Log.e(
                "FMPreloadHelper",
                "start preload source:$source index:$index, itemId:${mediaSource.id}, key:${mediaSource.cacheKey}, beanId:$startRequestId, downloadLength:${bean.downloadLength}"
            )
            currentUuid = startRequestId

            PreloadManager.handler.post(
                DispatchRunnable(bean, 8)
            )
            // true tells PreloadTask that a request started and the scan must stop.
            return true
        } else {
            Log.e(
                "FMPreloadHelper",
                "skip index:$index, beanId:$startRequestId, downloadLength:${bean.downloadLength}, contentLength:${bean.contentLength}, maxLength:${bean.maxLength}"
            )
            return false
        }
    }
}
