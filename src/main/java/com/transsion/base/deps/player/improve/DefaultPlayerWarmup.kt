package com.transsion.base.deps.player.improve

import app.support.AppLogUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * DefaultPlayerWarmup seperates warmup scheduling and playback-time bridge creation.
 * Warmup writes content into [SegmentBuffer] or [WarmupCache], while playback creates data sources that
 * replay the warmed bytes directly in memory.
 *
 * Warmup tasks run on a single worker thread.
 */
internal class DefaultPlayerWarmup() {

    /**
     * Byte capacity of each progressive SegmentBuffer. Content beyond 80000 bytes is dropped by
     * SegmentBuffer.write.
     */
    private val cacheLimit = 80000

    /** The bytes a progressive warm-up fetches: the same capacity as its buffer. */
    internal val preloadSize: Int get() = cacheLimit

    /**
     * The scope only supplies the parent job. Tasks run on the executor's own single-thread
     * dispatcher.
     */
    private val executor = WarmupTaskExecutor(CoroutineScope(Dispatchers.IO))
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .eventListenerFactory(com.google.firebase.sessions.MultiKindCallback(8))
        .build()

    /** The warm-up's client; the radio data sources share it, so warmed connections are reused. */
    val okHttpClient: OkHttpClient get() = httpClient

    /**
     * Keyed by URL and guarded by its own monitor, because warmup tasks add entries on the worker
     * thread while warmup() evicts on the caller's thread.
     */
    val sessions = LinkedHashMap<String, WarmupSession>()

    // Drops sessions whose position is too far from the current one, then queues a warmup task per URL.
    fun warmup(tag: String, urls: ArrayList<WarmupUrlInfo>) {
        // The tag and the URLs form the key. A repeat call with the same tag and the same URLs
        // is ignored.
        val warmupKey = "${tag}_${urls.size}_${urls.joinToString(",") { it.url }}"
        if (lastWarmupKey == warmupKey) {
            // Warm-up has dropped duplicate
            return
        }
        lastWarmupKey = warmupKey

        urls.forEach { it ->
            val fileUrl = it.url
            val hlsUrl = it.urlPosition
            val cacheKey = it.currentPosition
            // A position of -1 skips eviction for this URL.
            if (cacheKey != -1) {
                synchronized(sessions) {
                    val keysToRemove = sessions.filterValues {
                        val position = it.position
                        when {
                            position == -1 -> false
                            // Keeps sessions at most one behind and two ahead. With position 5,
                            // sessions at 4 to 7 stay and 3 or 8 are removed. Sessions at -1 are
                            // never removed.
                            position < cacheKey -> cacheKey - position > 1
                            else -> position - cacheKey > 2
                        }
                    }.keys.toList()
                    keysToRemove.forEach { url ->
                        AppLogUtils.logError("WarmUp", "【warmup】remove out-of-range session url:$url", false)
                        val removed = sessions.remove(url)
                        // Closing writes and marking eviction stops further buffering into state
                        // that is no longer in the map.
                        removed?.preloadState?.let {
                            it.evicted = true
                            it.writeClosed = true
                        }
                        removed?.hlsPreloadState?.release()
                    }
                }
            }

            // Runs later on the worker thread. If the executor cancels it before it starts, no
            // session is created for this URL.
            val warmupBlock: suspend CoroutineScope.() -> Unit = {
                synchronized(sessions) {
                    if (!sessions.containsKey(fileUrl)) {
                        // The suffix check ignores case. An existing session for the URL keeps its
                        // original position.
                        sessions[fileUrl] = if (fileUrl.endsWith(".m3u8", true)) {
                            WarmupSession(fileUrl, WarmupProtocol.HLS, cacheKey, hlsPreloadState = WarmupCache())
                        } else {
                            WarmupSession(
                                fileUrl,
                                WarmupProtocol.PROGRESSIVE,
                                cacheKey,
                                preloadState = SegmentBuffer(cacheLimit)
                            )
                        }
                    }
                }
            }
            executor.submit(fileUrl, warmupBlock)
        }
    }

    // Fetches the playlist text at the given URL; returns null when the request fails.
    fun downloadPlaylist(url: String): String? {
        return try {
            val request = Request.Builder().url(url).build()
            FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
                if (!response.isSuccessful) {
                    AppLogUtils.logDebugIfEnabled(
                        "WarmUp", "【downloadPlaylist】failed code=${response.code}" + " url:$url", false
                    )
                    // Returning from inside use still closes the response.
                    return null
                }
                response.body?.string()
            }
        } catch (throwable: Throwable) {
            AppLogUtils.logDebugIfEnabled(
                "WarmUp", "【downloadPlaylist】error: ${throwable.message}" + " url:$url", false
            )
            null
        }
    }

    private var lastWarmupKey = ""

}
