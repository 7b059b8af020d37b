/*
 * When the pager is on its last page, this decides where the next page comes from. If
 * recommendation is enabled, it uses the external page list and falls back to the recommend loader
 * when that list is exhausted; otherwise it always uses the recommend loader. Downloaded pages and
 * favorite or history sources never preload. After an external page is mapped and appended, the
 * method starts an album placeholder load or a sound-info fetch to fill in its data. Fetched sound
 * ids are recorded in the shared player state's pendingSubjectIds.
 */
package com.transsion.fm.player.core.handler

import app.support.AppLogUtils
import app.util.SharedHelpers
import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.AudioPlayerState
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.RecommendLoader
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.utils.AppUtils

/**
 * 下一页加载
 * - 当前页为最后一页时自动预加载下一页
 */
class NextPageLoader(
    val pageManager: PageManager,
    val externalSourceController: ExternalPageSource,
    val recommendManager: RecommendLoader,
    val dataObserver: AudioPlayerState,
    val playerApi: SoundInfoViewModel,
    val pageMapper: (PageItemData) -> PageItemData,
    val recommendEnabled: () -> Boolean,
    val pageProvider: () -> PlayerSourceType
) {
    /**
     * The method returns nothing and works only through side effects; currentPageFull is passed
     * unchanged to the recommend request.
     */
    fun checkAndLoadNextPage(currentPage: PageItemData, currentPageFull: Boolean) {
        if (currentPage.isFromDownload) return
        if (!pageManager.isLastPage()) return

        val sourceType = pageProvider()
        val disablePreload = sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY
        if (disablePreload) return

        if (recommendEnabled()) {
            externalSourceController.L(currentPage)
            // The candidate is the element one past index b in list c; getOrNull returns null past
            // the end, which sends control to the recommend fallback.
            val nextPage = externalSourceController.c.getOrNull(externalSourceController.b + 1)
            if (nextPage != null) {
                val mapped = pageMapper(nextPage)
                pageManager.addPage(mapped)

                // On an operate-source album fallback page, a placeholder load from episode 1
                // replaces the per-sound loading below, so the method returns here whether or not
                // an album id was found.
                if (pageProvider() == PlayerSourceType.OPERATE && SharedHelpers.isAlbumFallback(mapped)) {
                    val resolvedAlbumId = mapped.albumId.takeIf { it.isNotEmpty() }
                        ?: mapped.playerSubject?.belongToAlbum?.albumId.orEmpty()
                    if (resolvedAlbumId.isNotEmpty()) {
                        SoundInfoViewModel.loadOperateAlbumPlaceholder(playerApi, resolvedAlbumId, 1, 11)
                    }
                    return
                }

                // Pages that are already loaded, or that have no sound id, get no further request.
                if (!mapped.isLoaded && mapped.soundId.isNotEmpty()) {
                    val subject = mapped.playerSubject
                    // Without a subject id there is nothing to merge, so the full sound info is
                    // fetched instead.
                    if (subject?.subjectId.isNullOrEmpty()) {
                        dataObserver.pendingSubjectIds.add(mapped.soundId)
                        playerApi.getSoundInfo(mapped.soundId, false)
                    } else {
                        // The non-null assertion holds because a non-empty subjectId is only
                        // possible when subject is non-null; an empty result from the merge means
                        // no fields are missing.
                        val missing = AppUtils.mergeSubjectFields(subject!!, mapped.albumId.orEmpty())
                        if (missing.isEmpty()) {
                            // The subject's own values are preferred, then the page's. For
                            // example, with no belongToAlbum and page albumId "A", the load uses
                            // album "A" from episode 1.
                            val albumId = subject.belongToAlbum?.albumId
                                .takeIf { !it.isNullOrEmpty() }
                                ?: mapped.albumId.orEmpty()
                            // subjectId is used only in the guard below, and it falls back to the
                            // sound id.
                            val subjectId = subject.subjectId
                                .takeIf { !it.isNullOrEmpty() }
                                ?: mapped.soundId
                            val ep = subject.belongToAlbum?.ep ?: 1
                            if (albumId.isNotEmpty() && subjectId.isNotEmpty()) {
                                // The placeholder result reaches the player through livePlaceholder.
                                SoundInfoViewModel.loadOperateAlbumPlaceholder(playerApi, albumId, ep, 11)
                            }
                        } else {
                            // If fields are still missing after the merge, this takes the same
                            // fetch path as a subject without an id.
                            dataObserver.pendingSubjectIds.add(mapped.soundId)
                            playerApi.getSoundInfo(mapped.soundId, false)
                        }
                    }
                }
            } else {
                AppLogUtils.logError("AudioPlayerActivity", "checkAndLoadNextPage: external pages exhausted, switching to recommend", false)
                recommendManager.requestRecommend(currentPage, currentPageFull)
            }
        } else {
            // With recommendation disabled, the external list is never consulted.
            recommendManager.requestRecommend(currentPage, currentPageFull)
        }
    }
}
