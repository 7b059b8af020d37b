/*
 * Sends recommendation requests through SoundInfoViewModel and tracks them with a requesting flag,
 * the last request key and a RecommendState passed on to stateListener. requestRecommend serves
 * page loads and drops a repeat of the last key unless forced. requestForNavigation serves
 * prev/next moves and reports empty ids or no network to failureCallback along with the direction.
 * The pending fields carry navigation intent until results arrive, and clearPending resets all
 * three.
 */
package com.transsion.fm.player.core

import com.transsion.base.deps.player.ActionInvoker
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.action.favorite.FavoriteCallbackAdapter
import com.transsion.fm.player.PlayerFunction
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import app.image.ImageConfig
import imageloader.ImageHelper
import app.support.AppLogUtils

class RecommendLoader(
    private val recommendApi: SoundInfoViewModel,
    val pageManager: PageManager
) {
    var state: AudioPlayerRecommendManager.RecommendState =
        AudioPlayerRecommendManager.RecommendState.NORMAL

    var pageData: PageItemData? = null
    var contentId: String? = null
    var requesting: Boolean = false
    /**
     * Key format is "<id>_<type>"; for example album "a9" gives "a9_1".
     */
    var lastRequestKey: String? = null
    var stateListener: PlayerFunction? = null
    var paused: Boolean = false

    /**
     * Set only by a forced requestForNavigation.
     */
    var pendingDirection: AudioPlayerRecommendManager.NavigationDirection? = null
    var pendingAlbum: PendingNavigationAlbum? = null
    var pendingEpisode: PendingNavigationEpisode? = null

    var playerInfo: ActionInvoker? = null

    var failureCallback: FavoriteCallbackAdapter? = null

    fun requestRecommend(data: PageItemData, force: Boolean) {
        if (data.isFromDownload || paused) return

        // albumId wins when present: albumId "" with soundId "s5" gives id "s5", type "2" and key
        // "s5_2".
        val id = data.albumId.ifEmpty { data.soundId }
        val type = if (data.albumId.isNotEmpty()) "1" else "2"
        // Any request in flight blocks this one, whatever its key.
        if (!pageManager.shouldLoadRecommend() || requesting) return
        if (id.isEmpty()) return

        val cacheKey = "${id}_${type}"
        if (!force && cacheKey == lastRequestKey) return

        // The key is stored before the network check, so after an offline failure a non-forced
        // retry with the same key stops at the check above and the state stays LOAD_FAILED.
        lastRequestKey = cacheKey
        if (!SoundInfoViewModel.isNetworkConnected()) {
            updateState(AudioPlayerRecommendManager.RecommendState.LOAD_FAILED)
            return
        }

        requesting = true
        updateState(AudioPlayerRecommendManager.RecommendState.LOADING)
        recommendApi.getRecommendInfo(id, type)
    }

    fun clearPending() {
        pendingEpisode = null
        pendingAlbum = null
        pendingDirection = null
    }

    fun requestForNavigation(
        data: PageItemData,
        direction: AudioPlayerRecommendManager.NavigationDirection,
        force: Boolean
    ) {
        if (data.isFromDownload || paused) return

        // Only forced navigation records a pending direction; unforced calls still send a request.
        if (force) {
            pendingDirection = direction
        }

        val id = data.albumId.ifEmpty { data.soundId }
        val type = if (data.albumId.isNotEmpty()) "1" else "2"
        if (id.isEmpty()) {
            AppLogUtils.logError(
                "AudioPlayerRecommendManager",
                "requestRecommendForNavigation: contentId is empty",
                false
            )
            failureCallback?.invoke(direction)
            return
        }

        val cacheKey = "${id}_${type}"
        // Unlike requestRecommend, a request already in flight blocks this one only when its key
        // is the same.
        if (requesting && cacheKey == lastRequestKey) return

        if (!SoundInfoViewModel.isNetworkConnected()) {
            AppLogUtils.logError(
                "AudioPlayerRecommendManager",
                "requestRecommendForNavigation: no network",
                false
            )
            failureCallback?.invoke(direction)
            return
        }

        AppLogUtils.logError(
            "AudioPlayerRecommendManager",
            "requestRecommendForNavigation: direction=$direction, contentId=$id, contentType=$type",
            false
        )
        // Here the key is stored after the network check, so an offline failure doesn't block a
        // retry with the same key.
        lastRequestKey = cacheKey
        requesting = true
        updateState(AudioPlayerRecommendManager.RecommendState.LOADING)
        recommendApi.getRecommendInfo(id, type)
    }

    fun updateState(newState: AudioPlayerRecommendManager.RecommendState) {
        state = newState
        AppLogUtils.logError("AudioPlayerRecommendManager", "updateState -> $newState", false)
        // The listener is called directly inside updateState, on whatever thread called it.
        stateListener?.invoke(newState)
    }

    companion object {
        fun reportCover(subject: PlayerSubject) {
            val coverUrl = subject.cover?.url ?: ""
            val albumUrl = subject.belongToAlbum?.cover?.url ?: ""
            // 单集封面为空时使用所属专辑封面
            val url = coverUrl.ifEmpty { albumUrl }
            // This also catches the case where both covers are empty, since the fallback is then
            // empty as well.
            if (url.isBlank()) return

            val maxWidth = ImageConfig.halfScreenWidth
            // The URL is passed as both of the last two arguments.
            ImageHelper.preloadImage(maxWidth, url, url)
        }
    }
}
