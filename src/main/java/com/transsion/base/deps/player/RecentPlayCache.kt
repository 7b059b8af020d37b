/*
 * Keeps up to ten recently added audio items in an access-ordered map under its own lock, and
 * mirrors evictions into the global player's source table. putToCache stores an item, evicts the
 * least recently used key outside the window around the current item, removes that key from the
 * player, and preloads the new item on the main thread when needed. playSubject records the
 * previous item's position for a later seek, then switches the player to the target, reusing its
 * current source, a source found by id, or the cached item.
 */
package com.transsion.base.deps.player

import android.os.Looper
import app.audio.AudioMediaItem
import app.utils.AppUtils.Companion.toMediaItemBean
import app.playback.ParamProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 最近播放缓存
 * 按访问顺序（LRU）保存最近加入的媒体项，
 * 超出容量时淘汰当前播放项附近以外最久未访问的项，并同步从播放器中移除。
 */
object RecentPlayCache {

    private const val MAX_SIZE = 10
    val cacheLock = ReentrantLock()

    /**
     * accessOrder = true：每次 get/put 后移到尾部，最久未访问的在头部。
     */
    private val cacheMap = LinkedHashMap<String, AudioMediaItem>(MAX_SIZE, 0.75f, true)

    /**
     * 将媒体项加入缓存，必要时淘汰旧项，并在主线程处理新加入的项。
     *
     * uri 为空或 subjectId 为空白时直接返回，不抛异常。
     */
    fun putToCache(item: AudioMediaItem) {
        // Items without a uri or subject id are ignored, so resolveCacheKey here always returns
        // the subject id.
        if (item.uri.isEmpty()) return
        if (item.subjectId.isNullOrBlank()) return
        val cacheKey = resolveCacheKey(item)
        val needActivate: Boolean
        val evictId: String?
        cacheLock.withLock {
            val existing = cacheMap[cacheKey]
            val sameUri = existing?.uri == item.uri
            // Neighbor ids are read under playerLock while cacheLock is held, so playerLock is
            // nested inside cacheLock here.
            evictId = putAndEvict(cacheKey, item, getNeighborIds())
            // Activation is skipped when the new item was itself evicted, or when the same uri was
            // already cached and the player still has the key.
            needActivate = evictId != cacheKey && (!sameUri || !GlobalAudioPlayer.hasItem(cacheKey))
        }
        evictId?.takeIf { it != cacheKey }?.let { removeFromCache(it) }
        if (needActivate) {
            GlobalAudioPlayer.initializePlayer()
            val task = Runnable { GlobalAudioPlayer.preload(item) }
            // On the main thread the preload runs at once; otherwise it is posted through the
            // player's main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
            } else {
                GlobalAudioPlayer.mainHandler.post(task)
            }
        }
    }

    /**
     * 从 [AudioMediaItem] 提取缓存键。
     * 优先使用非空白的 subjectId，否则使用 uri。
     */
    fun resolveCacheKey(item: AudioMediaItem): String =
        item.subjectId?.takeIf { it.isNotBlank() } ?: item.uri

    /**
     * 获取当前播放项附近的缓存键集合。
     * 逻辑:
     *   1. 从播放器获取完整 key 列表
     *   2. 定位当前播放项的 key
     *   3. 返回 [indexOf-1, indexOf+2] 范围内的 key
     */
    fun getNeighborIds(): Set<String> {
        val playerIds = GlobalAudioPlayer.playerLock.withLock {
            // Without a player there are no playlist keys, so no neighbors are protected.
            val providerParams = GlobalAudioPlayer.player?.getParams() ?: return@withLock emptyList()
            providerParams.entries.mapNotNull { (mediaId, item) ->
                GlobalAudioPlayer.resolveKey(mediaId, item)
            }
        }
        if (playerIds.isEmpty()) return emptySet()

        val currentItem = GlobalAudioPlayer.currentItem
        val currentKey: String = if (currentItem != null && currentItem.uri.isNotEmpty()) {
            resolveCacheKey(currentItem)
        } else {
            val currentDataSource = GlobalAudioPlayer.getCurrentDataSource()
            val sourceItem = currentDataSource?.extraBizData as? AudioMediaItem
            if (sourceItem != null && sourceItem.uri.isNotEmpty()) {
                resolveCacheKey(sourceItem)
            } else {
                // With no usable current item or data source, no neighbors are protected.
                currentDataSource?.mediaItem?.mediaId?.takeIf { it.isNotBlank() } ?: return emptySet()
            }
        }

        val idx = playerIds.indexOf(currentKey)
        if (idx < 0) return emptySet()

        // 前 1 个到后 2 个的范围
        val start = maxOf(0, idx - 1)
        val end = minOf(playerIds.lastIndex, idx + 2)
        return playerIds.subList(start, end + 1).toSet()
    }

    /**
     * 放入缓存并判断是否需要淘汰。
     * 调用方需持有 cacheLock。
     *
     * @return 被淘汰的 key，若无淘汰则为 null
     */
    fun putAndEvict(key: String, item: AudioMediaItem, neighborIds: Set<String>): String? {
        cacheMap[key] = item

        if (cacheMap.size <= MAX_SIZE) return null

        // 淘汰最久未访问 (accessOrder 头部)，跳过邻居
        val evictKey = cacheMap.keys.firstOrNull { it !in neighborIds } ?: return null
        cacheMap.remove(evictKey)
        return evictKey
    }

    /**
     * 从播放器的源表中移除指定 key 对应的项。
     */
    fun removeFromCache(key: String) {
        if (key.isBlank()) return
        GlobalAudioPlayer.playerLock.withLock {
            val providerParams = GlobalAudioPlayer.player?.getParams() ?: return
            // A direct key match is removed first; otherwise the first entry whose resolved key
            // matches is removed, so at most one entry goes.
            if (providerParams.remove(key) != null) return
            val it = providerParams.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (GlobalAudioPlayer.resolveKey(entry.key, entry.value) == key) {
                    it.remove()
                    break
                }
            }
        }
    }

    /**
     * 播放指定 id 的项。
     */
    fun playSubject(id: String) {
        if (id.isBlank()) return

        // 尝试从缓存获取数据
        val cached = cacheLock.withLock { cacheMap[id] }

        GlobalAudioPlayer.playerLock.withLock {
            val currentKey = GlobalAudioPlayer.currentItem?.subjectId
            // 1. 切换到其他项时记录上一项的播放进度
            if (currentKey != id) {
                val lastId = currentKey
                val position = GlobalAudioPlayer.player?.currentPosition ?: 0L

                // A blank previous id or a zero position clears any pending seek instead.
                if (!lastId.isNullOrBlank() && position > 0) {
                    GlobalAudioPlayer.pendingSeekId = lastId
                    GlobalAudioPlayer.pendingSeekPosition = position
                } else {
                    GlobalAudioPlayer.pendingSeekId = null
                    GlobalAudioPlayer.pendingSeekPosition = 0L
                }

                GlobalAudioPlayer.reportSeek()
            }

            // 2. 通知播放器切换到目标 id
            GlobalAudioPlayer.player?.setSubtitle(0L, id)

            // 3. 判断播放器当前源是否就是目标项
            val targetSource = GlobalAudioPlayer.player?.currentSource
            val targetItem = targetSource?.extraBizData as? AudioMediaItem

            // If the player already sits on the target, it is prepared again with state 3 when
            // playing and 0 otherwise, and no new source is activated.
            if (targetSource != null && targetItem?.subjectId == id) {
                GlobalAudioPlayer.updateCurrentPlayContext(
                    targetItem,
                    if (targetSource.isPlaying) "3" else "0"
                )
                GlobalAudioPlayer.prepareSource(targetItem, targetSource)
                return
            }

            // 4. 按 id 查找播放源，找不到时使用缓存项
            val entry = GlobalAudioPlayer.findItemById(id)

            if (entry == null) {
                // The cached item is used only when the player has no source for the id; with
                // neither, nothing happens.
                if (cached != null) {
                    GlobalAudioPlayer.activateDataSource(cached, cached.toMediaItemBean())
                }
                return
            }

            GlobalAudioPlayer.activateDataSource(entry.extraBizData as? AudioMediaItem, entry)
        }
    }
}
