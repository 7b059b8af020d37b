/*
 * Binds the pager's current page to the UI and starts whatever loading it still needs. It then
 * sends the page's subject to the player and UI through the callbacks in the injected contexts and
 * bundles. Album fallback pages in operate mode request an album placeholder, and other unloaded
 * pages with incomplete subjects request sound info. A 500 ms same-sound debounce and the view
 * model's loading set throttle these requests. When the page has a subject, it syncs play state,
 * album id and episode index, and publishes the subject list and indicator. It also selects the
 * subject for playback or tagging before the final tab and visibility updates.
 */
package com.transsion.fm.player.core.handler

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.context.UiContext
import app.util.SharedHelpers
import app.util2.AppHelper
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.PlayerPageViewHolder
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.fm.player.utils.SubjectFieldChecker
import com.transsion.subtitle_download.utils.AppUtils

/**
 * 页面播放处理
 * 负责当前页绑定、手势指引更新、播放触发与回调
 */
class PagePlayHandler(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val uiContext: UiContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val isSwipeGuideEnabled: () -> Boolean,
    val pageFunction: () -> PlayerSourceType,
    val playerController: () -> PlayerSubject?,
    val cycleSubjectsEnabled: () -> Boolean,
    val updateTckTags: (PlayerSubject) -> Unit,
    val applyPageBindings: (PageItemData, PlayerSubject) -> Unit,
    val configureTabParams: (PageItemData) -> Unit,
    val playerStateHolder: () -> List<PlayerSubject>
) {
    /**
     * Debounce state shared across calls. For example, if sound A was requested at 1000 ms,
     * showing A again at 1300 ms is skipped, at 1500 ms it is requested again, and sound B is
     * requested at any time.
     */
    var lastSoundId: String? = null
    var lastLoadTime = 0L

    /**
     * The page data comes from the manager's current index, not from the argument; index is used
     * only for view binding, view holder lookup, first-page cover handling and setVisibleItem.
     */
    fun showPage(index: Int) {
        val pageManager = playbackContext.pageManager
        // If there is no page at the current index, nothing is bound or loaded.
        val pageData = pageManager.pages.getOrNull(pageManager.getCurrentIndex())
            ?: return
        if (isSwipeGuideEnabled()) {
            navigationContext.externalSourceController.L(pageData)
        }

        uiContext.viewManagerBinder.bind(index, pageData)

        // The pager's first child is treated as a RecyclerView to find the holder at index; if
        // there is no matching PlayerPageViewHolder, the guide controller is given null.
        val vp2 = uiContext.viewPagerProvider.invoke() as android.view.ViewGroup
        val recyclerView = vp2.getChildAt(0) as? RecyclerView
        val vh = recyclerView?.findViewHolderForAdapterPosition(index)
        val holder = vh as? PlayerPageViewHolder
        if (holder != null) {
            val guideContainer = holder.itemView.findViewById<View>(R.id.player_swipe_guide_container)
            uiContext.swipeGuideController.bindGuideView(guideContainer)

            // 当切换到第一页时，确保封面正确显示
            if (index == 0) {
                val currentSubject = playerController()
                if (currentSubject != null) {
                    // 使用协调器更新封面
                    playbackContext.uiCoordinator.updateCover(currentSubject)
                    uiActions.queue.invoke(currentSubject)
                }
            }
        } else {
            uiContext.swipeGuideController.bindGuideView(null)
        }

        // 若当前页是"重复兜底"，动态补拉全量资源。
        if (pageFunction() == PlayerSourceType.OPERATE
            && SharedHelpers.isAlbumFallback(pageData)
            && !pageData.isLoaded
        ) {
            // The album id falls back to the subject's album; if both are empty, no placeholder
            // load or load-start callback happens.
            val albumId = pageData.albumId.takeIf { it.isNotEmpty() }
                ?: pageData.playerSubject?.belongToAlbum?.albumId.orEmpty()
            if (albumId.isNotEmpty()) {
                playerActions.onLoadStart.invoke()
                SoundInfoViewModel.loadOperateAlbumPlaceholder(playbackContext.soundInfoViewModel, albumId, 1, 11)
            }
        }

        // Fallback pages are excluded here, so a single call never issues both the album
        // placeholder load and a sound-info request.
        if (!SharedHelpers.isAlbumFallback(pageData)
            && pageData.soundId.isNotEmpty()
            && !pageData.isLoaded
        ) {

            val subject = pageData.playerSubject
            val sourceType = pageFunction()
            // A page without a subject always loads; a page with one loads only when fields are
            // missing or the source type requires a reload.
            val shouldLoadSound = if (subject == null) {
                true
            } else {
                val missingFields = AppUtils.getMissingFields(subject)
                val needsReload = AppHelper.needsReload(sourceType, subject)
                missingFields.isNotEmpty() || needsReload
            }

            if (shouldLoadSound) {
                val now = SystemClock.uptimeMillis()
                if (lastSoundId != pageData.soundId || (now - lastLoadTime) >= 500) {
                    val soundInfoViewModel = playbackContext.soundInfoViewModel
                    val soundId = pageData.soundId
                    // 该音频是否已在加载中
                    val isPendingOrLoading = if (soundId.isEmpty()) {
                        false
                    } else {
                        // loadingSoundIds is read under the view model's loadingLock, so a sound
                        // already in flight is not requested twice.
                        synchronized(soundInfoViewModel.loadingLock) {
                            soundInfoViewModel.loadingSoundIds.contains(soundId)
                        }
                    }
                    if (!isPendingOrLoading) {
                        // The debounce fields are updated only when a request is actually issued.
                        lastSoundId = pageData.soundId
                        lastLoadTime = now
                        playerActions.onLoadStart.invoke()
                        playbackContext.soundInfoViewModel.getSoundInfo(pageData.soundId, true)
                    }
                }
            }
        }

        val subjectData = pageData.playerSubject
        if (subjectData != null) {
            playerActions.player.invoke(
                subjectData,
                subjectData.subjectId.orEmpty(),
                pageData.albumId
            )
            // 当前播放项即为该页时同步播放状态
            val isCurrentSound = GlobalAudioPlayer.currentItem?.subjectId == subjectData.subjectId
            if (isCurrentSound) {
                val state = playbackContext.audioPlayerViewModel.getPlayState().value as Int?
                val isPlayingNow = GlobalAudioPlayer.isPlaying()
                // State is synced if audio is playing, or if the stored state is not 2 and the
                // page is loaded; the new mode is 1 while playing and 3 otherwise.
                val shouldSyncPlayerState = isPlayingNow || (state != 2 && pageData.isLoaded)
                if (shouldSyncPlayerState) {
                    val newState = when {
                        GlobalAudioPlayer.isPlaying() -> 1
                        else -> 3
                    }
                    playerActions.setPlayMode.invoke(newState)
                }
            }

            val albumId = pageData.albumId

            // 同步专辑ID到 SoundInfoViewModel（不同时才更新）
            if (playbackContext.soundInfoViewModel.currentAlbumId != albumId) {
                playbackContext.soundInfoViewModel.updateAlbumId(albumId)
            }

            // 同步集数索引
            val epIndex = subjectData.belongToAlbum?.ep
            // Episode numbers that are null, zero or negative leave the view model's current index
            // unchanged.
            if (epIndex != null && epIndex > 0) {
                playbackContext.soundInfoViewModel.setCurrentIndex(epIndex)
            }

            playerActions.mediaSessionCallback.invoke(pageData, subjectData)
            val uiCoordinator = playbackContext.uiCoordinator
            // Infinite navigation is set on the coordinator and also on its page view manager, if
            // one is present.
            uiCoordinator.infiniteNavigation = true
            uiCoordinator.pageViewManager?.setInfiniteNavigationEnabled(true)

            // The page, subject and ready callbacks run in this order, before the playback
            // controller's current subject is replaced.
            playerActions.onPageSelected.invoke(pageData, subjectData)
            playerActions.onSubjectSelected.invoke(subjectData)
            playerActions.onPageReady.invoke(pageData, subjectData)

            playbackContext.playbackController.currentSubject = subjectData

            // 非该类页面或全量列表为空时，改用当前页自身的列表
            val fullPlaylist = playerStateHolder()
            // The full playlist is kept only for downloaded pages with a non-empty playlist. For
            // example, a downloaded page with an empty playlist uses its own subjectList instead.
            var pageItems: List<PlayerSubject>? = fullPlaylist
            if (!pageData.isFromDownload || fullPlaylist.isEmpty()) {
                pageItems = pageData.subjectList
            }

            // If the chosen list is null, the subject list, indicator and current index callbacks
            // are all skipped.
            if (pageItems != null) {
                playbackContext.uiCoordinator.updateSubjectList(pageItems)
                playerActions.onIndicatorReady.invoke(playerActions.buildIndicator.invoke(pageItems))
                playerActions.onCurrentSubjectIndex.invoke(
                    subjectData.subjectId,
                    subjectData.belongToAlbum?.ep ?: 0
                )
            }

            // Unloaded pages bind the subject and cover directly, adding the title in operate
            // mode; loaded pages go through showLoadingSubject.
            if (!pageData.isLoaded) {
                playbackContext.uiCoordinator.bindSubject(subjectData)

                // 加载封面
                playbackContext.uiCoordinator.updateCover(subjectData)

                if (pageFunction() == PlayerSourceType.OPERATE) {
                    playbackContext.uiCoordinator.applyMissingFields(
                        subjectData,
                        setOf(SubjectFieldChecker.MissingField.TITLE)
                    )
                }
            } else {
                playbackContext.uiCoordinator.showLoadingSubject(subjectData)
            }

            // The subject is either played through the controller or only gets its tags updated,
            // depending on the cycle setting.
            if (cycleSubjectsEnabled()) {
                playbackContext.playbackController.playSubject(subjectData)
            } else {
                updateTckTags(subjectData)
            }

            uiActions.settings.invoke()

            applyPageBindings(pageData, subjectData)
        }

        // Tab parameters and the visible item are updated even when the page has no subject.
        configureTabParams(pageData)
        playbackContext.uiCoordinator.setVisibleItem(index, pageData)
    }
}
