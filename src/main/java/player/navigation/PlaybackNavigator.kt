/*
 * Moves playback one step forward or back through pages that come from an external page source. It
 * lines the external source up with the current page, then picks the neighbouring entry. The local
 * page list is preferred when its sound id matches, otherwise the external list is used. When F()
 * is true and the target belongs to an album, a boundary record goes into the pending store and
 * the target is rewritten as album-level page data starting at episode 1. The page manager then
 * replaces the page, and only if that succeeds are the listeners, the UI refresh and the visible
 * item updated.
 */
package player.navigation

import album.AlbumChecks
import androidx.work.CommonHelpers
import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.player.wiring.AlbumNavigationExecutor
import app.player.wiring.PlayerDependencies
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Resource
import com.transsion.fm.player.PlayerFunction
import com.transsion.fm.player.PlayerUpdateHandler
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.core.handler.PlayerContextBundle
import com.transsion.fm.player.core.navigation.NavigationEngine.Direction
import com.transsion.fm.player.core.navigation.PendingStore.ExternalBoundaryPlayMode
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.task.TaskHelper

class PlaybackNavigator(
    private val playbackContext: PlaybackContext,
    private val navigationContext: NavigationContext,
    private val uiActions: PlayerControllerHolder,
    private val playerActions: PlayerBundle,
    private val externalOperateNavigator: ExternalOperateContext,
    private val navigationRecommendHandler: PlayerContextBundle? = null,
    private val albumNavigationExecutor: AlbumNavigationExecutor? = null,
    private val pagePlaybackApplier: PlayerDependencies? = null,
    private val playerHelper: PlayerFunction? = null,
    private val playerFacade: PlayerUpdateHandler? = null,
) {

    companion object {
        /**
         * The when is exhaustive, so a new NavigationDirection value will not compile until it is
         * mapped here.
         */
        fun NavigationDirection.toEngineDirection() = when (this) {
            NavigationDirection.NEXT -> Direction.NEXT
            NavigationDirection.PREV -> Direction.PREV
        }
    }

    /**
     * Returns true only when replacePage succeeded. It returns false when there is no current
     * page, the external list is empty, b is negative, the target slot is missing or has a blank
     * sound id, or the replace is rejected.
     */
    fun playAdjacentEpisode(direction: NavigationDirection): Boolean {
        // Kept as a lambda so the refresh runs only after a successful replace, never up front.
        val externalOperatePageType = {
            uiActions.refresh()
        }
        var moved = false
        val pageManager = externalOperateNavigator.pageManager
        val currentPage = pageManager.getCurrentPage()
        val indexChanged = if (currentPage != null) {
            val currentIndex = pageManager.getCurrentIndex()
            val externalSource = externalOperateNavigator.externalSourceController
            // The source is given the current page before c and b are read, so the target index is
            // computed from what they hold after this call.
            externalSource.L(currentPage)
            if ((externalSource.c as List<*>).isNotEmpty() && externalSource.b >= 0) {
                // For example, b = 4 gives 5 for NEXT and 3 for PREV. At b = 0, PREV gives -1,
                // getOrNull yields null, the sound id is empty and nothing moves.
                val externalTargetIndex = when (direction) {
                    NavigationDirection.NEXT -> externalSource.b + 1
                    NavigationDirection.PREV -> externalSource.b - 1
                }
                val externalTargetSoundId =
                    (externalSource.c as List<PageItemData>).getOrNull(externalTargetIndex)?.soundId.orEmpty()
                if (externalTargetSoundId.isNotEmpty()) {
                    // This local index is derived from the page manager's own position, not from
                    // b, because the two lists need not line up; the sound id comparison below
                    // settles which item is used.
                    val lookupIndex = when (direction) {
                        NavigationDirection.NEXT -> currentIndex + 1
                        NavigationDirection.PREV -> currentIndex - 1
                    }
                    // 优先用本地 pageManager 中的 PageItemData
                    var targetPageItem = pageManager.pages.getOrNull(lookupIndex)
                    // If the local neighbour is missing or holds a different sound, the item at
                    // the external target index is used instead.
                    if (targetPageItem == null || targetPageItem.soundId != externalTargetSoundId) {
                        targetPageItem = (externalSource.c as List<PageItemData>).getOrNull(externalTargetIndex)
                    }
                    if (targetPageItem != null) {
                        val targetLiveData = CommonHelpers.f(targetPageItem)
                        val currentSubject = targetLiveData.playerSubject
                        var patchedPageData = targetLiveData
                        // 外部来源进入专辑时：记录边界播放模式，并把目标页换成专辑首集的页面数据
                        if (externalSource.F() && currentSubject != null) run {
                            val albumId = currentSubject.belongToAlbum?.albumId.orEmpty()
                            // A missing episode counts as 1, so without the fallback check only
                            // subjects past their first episode are rewritten.
                            val currentEp = currentSubject.belongToAlbum?.ep ?: 1
                            if (albumId.isNotEmpty() && (currentEp > 1 || AlbumChecks.isAlbumFallback(targetLiveData))) {
                                val albumSoundNum = currentSubject.belongToAlbum?.soundNum ?: 0
                                // NEXT always starts from the first episode. PREV goes to the last
                                // episode unless e equals OPERATE, in which case it also starts
                                // from the first.
                                val boundaryMode = when (direction) {
                                    NavigationDirection.NEXT -> ExternalBoundaryPlayMode.FIRST_EP
                                    NavigationDirection.PREV -> {
                                        if (externalSource.e == PlayerSourceType.OPERATE) {
                                            ExternalBoundaryPlayMode.FIRST_EP
                                        } else {
                                            ExternalBoundaryPlayMode.LAST_EP
                                        }
                                    }
                                }
                                val currentPage: Int
                                val qualifyEp: Int
                                // FIRST_EP always stores page 1 and 11. For LAST_EP with 25
                                // sounds, qualifyEp is 25 and the page is max(25 - 10, 1) = 15;
                                // with 6 sounds the page is clamped to 1.
                                when (boundaryMode) {
                                    ExternalBoundaryPlayMode.FIRST_EP -> {
                                        currentPage = 1
                                        qualifyEp = 11
                                    }
                                    ExternalBoundaryPlayMode.LAST_EP -> {
                                        // Without a positive sound count the last episode cannot
                                        // be located, so neither the boundary record nor the
                                        // rewrite is made.
                                        if (albumSoundNum <= 0) {
                                            return@run
                                        }
                                        // The count is already positive at this point, so
                                        // coerceAtLeast(1) leaves it unchanged.
                                        val safeTotalEp = albumSoundNum.coerceAtLeast(1)
                                        qualifyEp = safeTotalEp
                                        currentPage = (safeTotalEp - 10).coerceAtLeast(1)
                                    }
                                }
                                // The boundary is recorded before replacePage runs, so it is
                                // stored even if the replace is then rejected.
                                externalOperateNavigator.pendingStore.a.put(
                                    "external_boundary",
                                    ExternalBoundary(albumId, boundaryMode, currentPage, qualifyEp)
                                )
                                // The copied subject is re-keyed to the album: its audio list is
                                // emptied while the radio list is kept, hasResource is cleared,
                                // and the album ids fill both id slots of the page data.
                                patchedPageData = PageItemData(
                                    TaskHelper.copyPlayerSubject(currentSubject).apply {
                                        subjectId = albumId
                                        resources = Resource(mutableListOf<Audio>(), resources?.radioList)
                                        hasResource = false
                                        // An existing BelongToAlbum is reused and overwritten; a
                                        // new one gets a null sound count when the count is not
                                        // positive. In both cases ep ends up as 1.
                                        this.belongToAlbum = (this.belongToAlbum ?: BelongToAlbum(
                                            albumId,
                                            null,
                                            1,
                                            null,
                                            albumSoundNum
                                                .takeIf { it > 0 },
                                            null,
                                        )).also { x ->
                                            x.albumId = albumId
                                            x.ep = 1
                                            if (albumSoundNum > 0) x.soundNum = albumSoundNum
                                        }
                                    },
                                    targetLiveData.subjectType,
                                    albumId,
                                    albumId,
                                    null,
                                    targetLiveData.recommendData,
                                    targetLiveData.recommendAlbum,
                                    false,
                                    targetLiveData.isPlaying,
                                    targetLiveData.isFromDownload,
                                    null,
                                    targetLiveData.radioScheduleInfo,
                                )
                            }
                        }
                        // The source is handed targetPageItem, not the rewritten page, and the
                        // index callback receives the index captured before the replace.
                        if (pageManager.replacePage(patchedPageData)) {
                            externalSource.L(targetPageItem)
                            playerActions.onIndexChanged(currentIndex)
                            externalOperatePageType()
                            moved = true
                        }
                    }
                }
            }
            moved
        } else false
        if (!indexChanged) return false
        // The page is re-read through playbackContext's page manager. If it has no current page
        // the move still counts and only the visible item update is skipped.
        val updatedIndex = playbackContext.pageManager.getCurrentIndex()
        val next = playbackContext.pageManager.getCurrentPage() ?: return true
        playbackContext.uiCoordinator.setVisibleItem(updatedIndex, next)
        return true
    }

}
