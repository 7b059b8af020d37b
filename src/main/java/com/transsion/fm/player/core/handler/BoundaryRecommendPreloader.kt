/*
 * Decides, when the current subject is the first or last entry of a page's merged extended
 * playlist, whether to ask the recommend loader for a PREV or NEXT page. All policy comes from
 * injected lambdas (source checks, preload switches, album id, external tail pages), and each is
 * called at check time. Download pages are ignored, and album-preload pages whose source does not
 * match are skipped. At the tail, an album that can still load backward ends the check before any
 * recommendation is requested.
 */
package com.transsion.fm.player.core.handler

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.AudioPlayerRecommendManager
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.RecommendLoader
import app.support.AppLogUtils

class BoundaryRecommendPreloader(
        private val pageManager: PageManager,
        private val recommendManager: RecommendLoader,
        private val soundInfoViewModel: SoundInfoViewModel,
        private val isExternalSource: () -> Boolean,
        private val isPreloadEnabled: () -> Boolean,
        private val sourceTypeName: () -> String,
        private val shouldPreload: (PageItemData, PlayerSubject) -> Boolean,
        private val matchesSourceType: (PageItemData, String) -> Boolean,
        private val hasExternalTailPages: () -> Boolean,
        private val sourceType: () -> Any?
    ) {
        fun checkAndPreloadBoundaryRecommend(
            pageData: PageItemData,
            currentSubject: PlayerSubject
        ) {
            if (pageData.isFromDownload) return

            // The gate below returns early only when preload is enabled, shouldPreload passes, the
            // album id is non-empty and the page does not match it. Every other combination falls
            // through to the boundary checks.
            if (!isPreloadEnabled.invoke()) {
            } else {
                val preloadEnabled = shouldPreload.invoke(pageData, currentSubject)
                if (!preloadEnabled) {
                } else {
                    val albumId = sourceTypeName.invoke()
                    if (albumId.isNotEmpty()) {
                        val skipPreload = !matchesSourceType.invoke(pageData, albumId)
                        if (skipPreload) return
                    }
                }
            }

            // Without an extended playlist there is no boundary to test.
            val extendedList = pageData.extendedPlaylist ?: return

            val subjectId = currentSubject.subjectId
            // A null or blank subjectId is never treated as head or tail.
            val atHead = !subjectId.isNullOrBlank() &&
                    subjectId == extendedList.mergeSubjects().firstOrNull()?.subjectId
            if (atHead) {
                // At the head, PREV is requested only for non-external sources; external ones just
                // log.
                if (!isExternalSource.invoke()) {
                    AppLogUtils.logError("AudioPlayerActivity", "checkAndPreloadBoundaryRecommend: at head, preload PREV", false)
                    recommendManager.requestForNavigation(
                        pageData,
                        AudioPlayerRecommendManager.NavigationDirection.PREV,
                        false
                    )
                } else {
                    AppLogUtils.logError(
                        "AudioPlayerActivity",
                        "checkAndPreloadBoundaryRecommend: at head, skip PREV for sourceType=" + sourceType.invoke(),
                        false
                    )
                }
            }

            var epIndex: Int? = null
            val atTail = !subjectId.isNullOrBlank() &&
                    subjectId == extendedList.mergeSubjects().lastOrNull()?.subjectId
            // In a one-item list the subject is both head and tail, so PREV and NEXT may both be
            // requested in one call.
            if (atTail) {
                // 尾部：同步专辑与集数，若仍可继续加载则不走 recommend 兜底
                if (isPreloadEnabled.invoke() && shouldPreload.invoke(pageData, currentSubject)) {
                    val sourceAlbumId = sourceTypeName.invoke()
                    // The view model's album is switched only when the source names a different
                    // non-empty album.
                    if (sourceAlbumId.isNotEmpty() && soundInfoViewModel.currentAlbumId != sourceAlbumId) {
                        soundInfoViewModel.updateAlbumId(sourceAlbumId)
                    }
                    val belongToAlbum = currentSubject.belongToAlbum
                    if (belongToAlbum != null) {
                        epIndex = belongToAlbum.ep
                    }
                    // A null or non-positive ep leaves the view model's index unchanged; for
                    // example, ep 3 sets index 3.
                    if ((epIndex ?: 0) > 0) {
                        soundInfoViewModel.setCurrentIndex(epIndex ?: 0)
                    }
                    // If the album can still load backward, playback continues within it and no
                    // recommendation is requested.
                    if (soundInfoViewModel.canLoadBackward) return
                }
                // 对外部扩展页：若尚未触达最后一页或已存在未消费的外部尾页，则跳过 recommend 兜底。
                if (isExternalSource.invoke() &&
                    (!pageManager.isLastPage() || hasExternalTailPages.invoke())
                ) {
                    // External sources skip NEXT while pageManager has more pages or unconsumed
                    // external tail pages exist.
                    AppLogUtils.logError(
                        "AudioPlayerActivity",
                        "checkAndPreloadBoundaryRecommend: at tail, skip NEXT (external pages available)",
                        false
                    )
                    return
                }
                AppLogUtils.logError("AudioPlayerActivity", "checkAndPreloadBoundaryRecommend: at tail, preload NEXT", false)
                // The NEXT request is reached only when none of the checks above returned.
                recommendManager.requestForNavigation(
                    pageData,
                    AudioPlayerRecommendManager.NavigationDirection.NEXT,
                    false
                )
            }
        }
    }
