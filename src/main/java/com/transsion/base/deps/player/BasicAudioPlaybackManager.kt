/*
 * Starts playback of a PlayerSubject and keeps a play queue of items from the same album around
 * it. The queue grows either by episode range or by page number, with data fetched through the
 * registered PlayerObserver. play and playAlbum fetch a subject on IO and pass it to playSubject.
 * playSubject updates the global view model, RecentPlayCache and the floating view, then calls
 * preloadNext to cache and queue the following item. The scope runs on Dispatchers.Main and only
 * service calls switch to IO, so coroutine code started here reads and writes the shared queue
 * fields on the main thread.
 */
package com.transsion.base.deps.player

import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayerUtilsKt
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.fm.FMPreloadRoute
import app.utils.AppUtils
import mapper.AudioMediaMapper
import playitem.PlayItemConverter
import app.utils.AppUtils2
import app.audio.AudioMediaItem
import app.audio.AudioItem
import android.os.Handler
import android.os.Looper
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 统一播放管理器单例。
 *
 * 支持两种加载模式：
 * 1. 按集号区间加载（同一 albumId，按集 ep 排序）。
 * 2. 分页加载：支持前后向加载。
 */
object BasicAudioPlaybackManager {

    // ── 依赖：由调用方设置 ───────────────────────────────────────────────────
    @JvmField var sceneParams: SceneParams? = null
    /**
     * Invoked by playSubject only after a non-empty uri is found, and before the scene items and
     * view model are updated.
     */
    @JvmField var onBeforePlay: (() -> Unit)? = null

    // ── 内部协程（Dispatchers.Main） ─────────────────────────────────────────
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * play and playAlbum cancel this job before launching a new one, so only the latest request
     * reaches playSubject. The PlaySubjectTask launches in playSubject are not tracked by this
     * job.
     */
    @JvmField var playbackJob: Job? = null

    // ── 专辑信息 ─────────────────────────────────────────────────────────────
    @JvmField var currentAlbumId: String = ""
    /**
     * Taken from the subject's episode in playSubject. When no range is loaded, loadMoreIfNeeded
     * centers its first window on this value.
     */
    @JvmField var currentEp: Int = 1
    /**
     * MAX_VALUE here and MIN_VALUE in maxEp mean no episode range is loaded yet. updateEpRange
     * replaces both with the smallest and largest episode in a list.
     */
    @JvmField var minEp: Int = Int.MAX_VALUE
    @JvmField var maxEp: Int = Int.MIN_VALUE

    // ── 按集号区间加载状态 ────────────────────────────────────────────────────
    @JvmField var hasMore: Boolean = true

    // ── 分页加载状态 ─────────────────────────────────────────────────────────
    @JvmField var loadByPage: Boolean = false  // true=按页码加载, false=按集号区间加载
    /**
     * Lowest page loaded so far. A backward page load only happens while this is above 1.
     */
    @JvmField var currentPage: Int = 1
    /**
     * Highest page loaded so far. The next forward load requests forwardPage + 1, so page 1 counts
     * as already loaded.
     */
    @JvmField var forwardPage: Int = 1

    // ── 播放队列 ─────────────────────────────────────────────────────────────
    @JvmField val playList: ArrayList<PlayerSubject> = ArrayList()
    /**
     * Index of currentSubject in playList, or -1 before updateCurrentIndex runs. preloadNext reads
     * currentIndex + 1, so at -1 it targets the first element.
     */
    @JvmField var currentIndex: Int = -1
    @JvmField var currentSubject: PlayerSubject? = null
    // ── 专辑切换标记 ─────────────────────────────────────────────────────────
    @JvmField var albumChanged: Boolean = false
    @JvmField var reloadPending: Boolean = false

    // ── 播放事件适配 ─────────────────────────────────────────────────────────
    @JvmField val sessionHelper: PlayerEventAdapter = PlayerEventAdapter()
    /** Main-thread handler for the adapter's playback events. */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /** The item the adapter's completion check reads; null until one is set. */
    @JvmField var currentItem: AudioItem? = null
    /** Completion handling mode; 0 means completions are ignored. */
    @JvmField var mode: Int = 0

    /** Run by the adapter on the prepare after a refresh was requested: preloads the next item again. */
    @JvmStatic
    fun refresh() = preloadNext()

    /**
     * 按需加载更多：分页模式下按页码加载，否则按集号区间加载。
     * forward 为 true 时向后加载，false 时向前加载。
     */
    suspend fun loadMoreIfNeeded(forward: Boolean): Boolean {
        // Page mode keys on currentAlbumId. Episode mode below uses the album of currentSubject
        // instead.
        if (loadByPage) {
            return loadMoreByPage(forward)
        }
        val albumId = currentSubject?.belongToAlbum?.albumId ?: ""
        if (albumId.isEmpty()) return false
        val range: Pair<Int, Int>? = if (forward) {
            // Forward loading continues while more episodes remain, or when no range has been
            // loaded yet.
            if (hasMore || maxEp == Int.MIN_VALUE) {
                if (minEp != Int.MAX_VALUE && maxEp != Int.MIN_VALUE) {
                    // 已有区间：接近末尾时继续向后取 5 集
                    if (hasMore && maxEp - currentEp < 2) {
                        // Example: currentEp 8 and maxEp 9 gives 9 - 8 = 1 < 2, so start = max(8,
                        // 9) = 9 and episodes 9..14 are requested. Episode 9 comes back again and
                        // is dropped by the subjectId dedup.
                        val start = max(currentEp, maxEp)
                        Pair(start, start + 5)
                    } else {
                        null
                    }
                } else {
                    // 尚无区间：以当前集为中心取 10 集
                    val start = (currentEp - 5).coerceAtLeast(1)
                    Pair(start, start + 10)
                }
            } else {
                null
            }
        } else {
            // Backward with no range uses the same centered window. With a range, it loads only
            // near the start: minEp 6 and currentEp 7 request 1..5, and minEp 3 requests 1..2.
            if (minEp == Int.MAX_VALUE || maxEp == Int.MIN_VALUE) {
                val start = (currentEp - 5).coerceAtLeast(1)
                Pair(start, start + 10)
            } else if (minEp > 1 && currentEp - minEp < 2) {
                // 接近开头时向前取最多 5 集
                Pair((minEp - 5).coerceAtLeast(1), minEp - 1)
            } else {
                null
            }
        }
        // A null range means nothing is due, so no request is made.
        val (startEp, endEp) = range ?: return false
        val albumPlayList = withContext(Dispatchers.IO) {
            getPlayerService().getAlbumPlayListByEp(albumId, startEp, endEp)
        } ?: return false
        // Defaults to the current queue, so an empty result still refreshes the episode bounds and
        // the index.
        var mergedList: List<PlayerSubject> = playList
        if (albumPlayList.soundList.isNotEmpty()) {
            AudioDataPool.addAlbum(albumId, albumPlayList)
            // A missing hasMore flag counts as more to load.
            hasMore = albumPlayList.pager.hasMore ?: true
            // Fetched items go first, so distinctBy keeps the fetched copy of any duplicate
            // subjectId. Sorting by episode puts items with no episode first.
            mergedList = (albumPlayList.soundList + playList)
                .distinctBy { it.subjectId }
                .sortedBy { it.belongToAlbum?.ep }
            playList.clear()
            playList.addAll(mergedList)
        }
        updateEpRange(mergedList)
        // Returns false when there is no current subject, even if the queue was merged.
        val subject = currentSubject ?: return false
        updateCurrentIndex(subject)
        return true
    }

    /**
     * 播放入口：直接传入 PlayerSubject。
     */
    fun playSubject(subject: PlayerSubject) {
        // The current subject and episode are set before the uri check, so the fallback task path
        // also records them.
        currentSubject = subject
        // 从 subject 获取 EP
        subject.belongToAlbum?.ep?.let { currentEp = it }
        val audio = buildPlayInfo(subject)
        val uri = audio.uri
        // With no playable uri, the work is handed to PlaySubjectTask on the scope. The view
        // model, cache and floating view are not touched here.
        if (uri.isEmpty()) {
            scope.launch { PlaySubjectTask(subject)() }
            return
        }
        onBeforePlay?.invoke()
        // 从 AppUtils2.getListForScene 获取当前 scene 的数据，筛选同专辑的条目构建列表
        val currentScene = sceneParams?.let { it ->
            AppUtils2.getListForScene(it)?.filterIsInstance<SceneCacheData>()
        } ?: emptyList()
        val sceneItems = ArrayList<AudioMediaItem>()
        for (sceneData in currentScene) {
            if (sceneData.albumId == subject.belongToAlbum?.albumId) {
                for (sceneSubject in sceneData.soundList) {
                    sceneItems.add(PlayerUtilsKt.toPlayInfo(sceneSubject))
                }
            }
        }
        // 通过 ViewModel 的 playItem 更新播放状态
        AppUtils2.getGlobalViewModel().playItem(subject.subjectId ?: "", audio.ep ?: 0, audio, sceneItems)

        // The global player's item counts as the same only if both subjectId and uri match.
        val sameSubject = GlobalAudioPlayer.currentItem
        val mayPlaySubjectId = audio.subjectId
        if (sameSubject != null
            && sameSubject.subjectId == mayPlaySubjectId
            && sameSubject.uri == uri
            && GlobalAudioPlayer.isPlaying()
        ) {
            // Already playing the same item: refresh the floating view and preload, without
            // restarting playback.
            val copyPlayerInfo = PlayItemConverter.copyPlayerInfo(audio)
            val toMediaItem = AudioMediaMapper.toMediaItem(audio)
            FloatingViewManager.setPlaybackData(toMediaItem,copyPlayerInfo)
            preloadNext()
            return
        }
        if (sameSubject != null
            && sameSubject.subjectId == mayPlaySubjectId
            && sameSubject.uri == uri
            && !GlobalAudioPlayer.isPlaying()
        ) {
            // Same item but paused: resume it instead of going through the cache.
            GlobalAudioPlayer.play()
            val copyPlayerInfo = PlayItemConverter.copyPlayerInfo(audio)
            val toMediaItem = AudioMediaMapper.toMediaItem(audio)
            FloatingViewManager.setPlaybackData(toMediaItem,copyPlayerInfo)
            preloadNext()
            return
        }

        // ── 专辑切换标记 ──────────────────────────────────────────────────────
        val subjectId = audio.subjectId ?: ""

        // Set for every item that did not match the player's current item, whether or not its
        // album differs.
        albumChanged = true

        // playTrigger is written under playerLock, the same lock preloadNext holds while touching
        // the player.
        GlobalAudioPlayer.playerLock.withLock {
            GlobalAudioPlayer.playTrigger = "scene_album_detail"
        }


        // ── 通过 RecentPlayCache 播放 ─────────────────────────────────────────
        RecentPlayCache.putToCache(audio)
        // The item is cached even with an empty subjectId, but RecentPlayCache.playSubject is
        // called only with a non-empty id.
        if (subjectId.isNotEmpty()) {
            RecentPlayCache.playSubject(subjectId)
        }
        val copyPlayerInfo = PlayItemConverter.copyPlayerInfo(audio)
        val toMediaItem = AudioMediaMapper.toMediaItem(audio)
        FloatingViewManager.setPlaybackData(toMediaItem,copyPlayerInfo)
        preloadNext()
    }
    /**
     * Duration is converted from seconds to milliseconds (90 becomes 90000). Type 2 takes its url
     * from radioList and every other type from audioList, and a missing url becomes an empty
     * string. The type defaults to 1, and any type other than 1 reports size "0".
     */
    fun buildPlayInfo(subject: PlayerSubject) = AudioMediaItem(

        subject.subjectId,
       subject.title,
        (subject.duration ?: 0L) * 1000,
        subject.belongToAlbum?.title ?: subject.author?.nickname,
        when (subject.subjectType) {
            2 -> {
                subject.resources?.radioList?.getOrNull(0)?.url
            }

            else -> {
                subject.resources?.audioList?.getOrNull(0)?.url
            }
        } ?: "",
        subject.belongToAlbum?.ep,
        subject.subjectType ?: 1,
        subject.cover?.url,
        subject.cover?.thumbnail,
        subject.cover?.averageHueLight,
        subject.genre,
        subject.ops,
        subject.belongToAlbum?.albumId,
        subject.belongToAlbum?.title,
        subject.belongToAlbum?.cover?.url,
        subject.belongToAlbum?.soundNum ?: 0,
        when (subject.subjectType) {
            1 -> subject.resources?.audioList?.getOrNull(0)?.audioId
            else -> subject.resources?.radioList?.getOrNull(0)?.radioId
        },
        when (subject.subjectType) {
            1 -> subject.resources?.audioList?.getOrNull(0)?.size
            else -> "0"
        },
        subject.uploader?.uploaderId,
    )

    /**
     * The non-null assertion throws if no PlayerObserver is registered. dataProvider is the
     * nullable way to read the same service.
     */
    fun getPlayerService(): PlayerObserver {
        return ServiceLocator.get(PlayerObserver::class.java)!!
    }

    /** The registered data provider, or null before the player module registers it. */
    val dataProvider: PlayerObserver? get() = ServiceLocator.get(PlayerObserver::class.java)

    /** 判断 subject 是否包含可播放的 URL */
    fun hasPlayableUrl(subject: PlayerSubject): Boolean {
        // Picks the url by the same type rule as buildPlayInfo, so a true result here means
        // buildPlayInfo yields a non-empty uri.
        val url = when (subject.subjectType) {
            2 -> subject.resources?.radioList?.getOrNull(0)?.url
            else -> subject.resources?.audioList?.getOrNull(0)?.url
        }
        return !url.isNullOrEmpty()
    }


    fun preloadNext() {
        // At the end of the queue there is nothing to preload.
        val next = playList.getOrNull(currentIndex + 1) ?: return
        val audio = buildPlayInfo(next)
        val uri = audio.uri
        if (uri.isEmpty()) return
        // ── 已在缓存中时跳过 ────────────────────────────────────────────────
        val cached = RecentPlayCache.cacheLock
        // Items with a blank subjectId are never cached or preloaded.
        if (uri.isNotEmpty() && !audio.subjectId.isNullOrBlank()) {
            val cacheKey = RecentPlayCache.resolveCacheKey(audio)
            // 加锁写入缓存并淘汰
            var result: String? = null
            cached.withLock {
                // putAndEvict runs under cacheLock with the neighbour ids, so insertion and
                // eviction happen as one step.
                result = RecentPlayCache.putAndEvict(cacheKey, audio, RecentPlayCache.getNeighborIds())
            }
            // When the returned value equals this item's key, preloading stops here.
            val isMainPlaying = result == cacheKey
            if (isMainPlaying) return
            // A different non-null result is a key evicted by putAndEvict, and it is removed from
            // the cache as well.
            if (result != null && result != cacheKey) RecentPlayCache.removeFromCache(result!!)
            // 预加载路由为音频缓存预加载时，加入预加载队列
            GlobalAudioPlayer.playerLock.withLock {
                // The player is initialized before it is read, while playerLock is held.
                GlobalAudioPlayer.initializePlayer()
                val source = PlayItemConverter.toMediaSourceCompat(audio)
                val player = GlobalAudioPlayer.player
                // Only the AUDIO_CACHE_PRELOAD route appends the source. The preload queue is
                // rebuilt as its current entries plus the new source.
                if (player != null && player.getPreloadRoute(source) == FMPreloadRoute.AUDIO_CACHE_PRELOAD) {
                    val preloadHelper = player.getPreloadHelper()
                    preloadHelper?.updateMediaSources(ArrayList(preloadHelper.preloadQueue.toList() + source))
                }
            }
        }
    }

    /**
     * 合并分页数据到播放队列并按 subjectId 去重。
     * prepend 为 true 时新数据在前，否则追加在后。
     */
    fun mergePagePlayList(albumId: String, albumPlayList: AlbumPlayList, prepend: Boolean): ArrayList<PlayerSubject> {
        // An empty page leaves the queue and hasMore unchanged and returns the live playList
        // object itself.
        if (albumPlayList.soundList.isEmpty()) {
            return playList
        }
        AudioDataPool.addAlbum(albumId, albumPlayList)
        hasMore = albumPlayList.pager.hasMore ?: true
        // The first occurrence wins, so prepending keeps the fetched copy and appending keeps the
        // existing one. At most one item with a null subjectId survives.
        val combined = if (prepend) albumPlayList.soundList + playList else playList + albumPlayList.soundList
        val seenIds = HashSet<String?>()
        val mergedList = ArrayList<PlayerSubject>()
        for (item in combined) {
            if (seenIds.add(item.subjectId)) {
                mergedList.add(item)
            }
        }
        // Unlike episode mode, the merged queue is not sorted by episode.
        playList.clear()
        playList.addAll(mergedList)
        return mergedList
    }

    fun play(subjectId: String) {
        playbackJob?.cancel()
        playbackJob = scope.launch {
            val subject = withContext(Dispatchers.IO) {
                getPlayerService().getSubjectDetail(subjectId)
            } ?: return@launch
            playSubject(subject)
        }
    }

    /**
     * Fetches page 1 and plays its first item. currentAlbumId, loadByPage and the queue are left
     * unchanged.
     */
    fun playAlbum(albumId: String) {
        playbackJob?.cancel()
        playbackJob = scope.launch {
            val albumPlayList = withContext(Dispatchers.IO) {
                getPlayerService().getAlbumPlayListByPage(albumId, 1)
            } ?: return@launch
            val firstSubject = albumPlayList.soundList.firstOrNull() ?: return@launch
            playSubject(firstSubject)
        }
    }

    /** 在播放队列中定位 subject，不存在时插入队首 */
    fun updateCurrentIndex(subject: PlayerSubject) {
        // Matches by subjectId. An absent subject is inserted at the front, which shifts every
        // other index by one.
        currentIndex = playList.indexOfFirst { it.subjectId == subject.subjectId }
        if (currentIndex < 0) {
            playList.add(0, subject)
            currentIndex = 0
        }
    }

    /** 根据列表中的集号更新最小/最大集 */
    fun updateEpRange(list: List<PlayerSubject>) {
        // A list with no episodes keeps the previous bounds, or the sentinels.
        val eps = list.mapNotNull { it.belongToAlbum?.ep }.sorted()
        if (eps.isEmpty()) return
        minEp = eps.first()
        maxEp = eps.last()
    }

    /**
     * 分页加载：forward 为 true 时加载下一页，false 时加载上一页。
     */
    suspend fun loadMoreByPage(forward: Boolean): Boolean {
        val albumId = currentAlbumId
        if (albumId.isEmpty()) return false
        if (!forward) {
            // Backward loading stops once page 1 is reached.
            if (currentPage <= 1) return false
            val page = currentPage - 1
            val albumPlayList = withContext(Dispatchers.IO) {
                getPlayerService().getAlbumPlayListByPage(albumId, page)
            } ?: return false
            // An empty earlier page returns false without moving currentPage or changing hasMore.
            if (albumPlayList.soundList.isEmpty()) return false
            currentPage = page
            updateEpRange(mergePagePlayList(albumId, albumPlayList, true))
            val subject = currentSubject ?: return false
            updateCurrentIndex(subject)
            return true
        }
        // The forward load is gated by hasMore, the same flag episode mode uses.
        if (!hasMore) return false
        val page = forwardPage + 1
        val albumPlayList = withContext(Dispatchers.IO) {
            getPlayerService().getAlbumPlayListByPage(albumId, page)
        } ?: return false
        if (albumPlayList.soundList.isEmpty()) {
            // An empty next page ends forward loading until hasMore is set again.
            hasMore = false
            return false
        }
        // forwardPage advances only after a non-empty page.
        forwardPage = page
        hasMore = albumPlayList.pager.hasMore ?: true
        updateEpRange(mergePagePlayList(albumId, albumPlayList, false))
        val subject = currentSubject ?: return false
        updateCurrentIndex(subject)
        return true
    }


}
