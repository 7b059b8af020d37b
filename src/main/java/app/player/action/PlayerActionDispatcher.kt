/*
 * Routes one kind of player callback into the player facade, chosen by the action id fixed at
 * construction. The single argument is cast to the type that branch expects, so a mismatched
 * argument throws a ClassCastException. Most branches read the facade's playback context (page
 * manager, UI coordinator, playback controller) and finish by calling the player actions' state
 * and queue handlers. The subject-change and list-change branches rebuild the current page's
 * playlist, submit it for playback and report the episode. The other branches forward navigation,
 * page display, recommendation, history paging, download-album merging and playlist-type changes.
 */
package app.player.action

import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.core.handler.PagePlayHandler
import com.transsion.fm.player.core.navigation.NavigationEngine
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.task.copyPlayerSubject
import player.navigation.DetailAlbum
import player.navigation.FavoriteHistoryAlbum
import player.navigation.OperateAlbum
import app.analytics.AppStateHolder as PlaylistHolder

/**
 * Dispatches the [PlayerFacade] callbacks; [actionId] selects which callback this instance runs.
 */
class PlayerActionDispatcher(
    private val player: PlayerFacade,
    private val actionId: Int,
) : (Any?) -> Unit {
    /**
     * Covers the unchecked generic List casts in branches 7 and 8.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Every id outside 0 to 9 falls through to the else branch, which reads the argument as a
        // playlist type.
        when (actionId) {
            0 -> {
                // The coordinator stores the state even when no page view manager exists; the safe
                // call only skips the view update.
                val controlState = p1 as Int
                val uiCoordinator = player.playbackContext.uiCoordinator
                uiCoordinator.controlState = controlState
                uiCoordinator.pageViewManager?.updatePlayerControlState(controlState)
            }

            1 -> {
                val subject = p1 as PlayerSubject

                val pageAdapterHolder = player.pageAdapterHolder
                // A null adapter holder makes the source type null, which takes the non-download
                // branch.
                val listAdapterSourceType = pageAdapterHolder?.invoke() as PlayerSourceType?
                val playbackContext = player.playbackContext
                val actions = player.playerActions
                if (listAdapterSourceType == PlayerSourceType.DOWNLOAD) {
                    // The page item for the subject is updated in place when one is returned; a
                    // null result skips only that assignment.
                    val currentItem = player.pageChangeCallbacks?.invoke(subject) as PageItemData?
                    currentItem?.playerSubject = subject
                    playbackContext.pageManager.updateCurrentSubject(subject)
                    actions.stateFunction(subject)
                    actions.queueUpdateHandler(playbackContext.pageManager.getCurrentPage(), subject)
                } else {
                    val detail = player
                    val albumPlaybackContext = detail.playbackContext
                    val pageManager = albumPlaybackContext.pageManager
                    val page = pageManager.getCurrentPage()
                    // With no current page, or a page from download, the album rebuild is skipped,
                    // but the state and queue handlers below still run.
                    if (page != null && !page.isFromDownload) {
                        val subjectId = subject.subjectId ?: ""
                        // Falls back to the page's album when the subject carries none
                        val albumId = (subject.belongToAlbum?.albumId ?: "")
                            .takeIf { it.isNotEmpty() }
                            ?: page.albumId
                        // The episode defaults to 1 here and is used for the album episode change
                        // and the album load request.
                        val subEp = subject.belongToAlbum?.ep ?: 1
                        val bundle = detail.playerActions

                        // 1. 更新播放控制器内部集合
                        bundle.player(subject, subjectId, albumId)

                        // 2. 更新UI状态
                        page.playerSubject = subject
                        // 3. 更新页面数据
                        pageManager.updateCurrentSubject(subject)
                        if (albumId.isNotEmpty()) {
                            bundle.onAlbumEpisodeChanged(albumId, subEp)
                        }
                        // With an empty album id, no pool lookup is made and the list stays empty,
                        // so the subject will not be found in it.
                        val albumSubjects = if (albumId.isNotEmpty()) { AudioDataPool.getAlbum(albumId)?.soundList ?: emptyList() } else emptyList()
                        val sameBelongToAlbum = albumSubjects.filter { it.belongToAlbum?.albumId == albumId }
                        // Keeps only pooled subjects of this same album, ordered by episode;
                        // subjects with a null episode sort first.
                        val rawAlbumSubjects = sameBelongToAlbum.sortedBy { it.belongToAlbum?.ep }
                        // Example: the pool holds episodes 3, 1 and 2, and the subject is episode
                        // 2, so the list becomes episodes 1, 2 and 3. If the subject is absent,
                        // the list holds only the subject.
                        val hasOutgoingInPool = rawAlbumSubjects.any { it.subjectId == subjectId }
                        // Without the subject in the cached album, the page only holds the subject itself
                        val list = if (hasOutgoingInPool) {
                            rawAlbumSubjects.map { it.copyPlayerSubject() }.toMutableList()
                        } else {
                            mutableListOf(subject.copyPlayerSubject())
                        }

                        // The holder takes the list. Its merged subjects then become the page's
                        // subject list and the coordinator's list.
                        val info = PlaylistHolder(11).also { it.replaceSubjects(list) }
                        page.extendedPlaylist = info
                        val subjects = info.mergeSubjects()
                        page.subjectList = subjects
                        albumPlaybackContext.uiCoordinator.setSubjectList(subjects)
                        // Falls back to the built list only if the page's subject list reads back
                        // as null.
                        val albumList = page.subjectList ?: list

                        // The playlist is built from the page's list, not the pool, so it matches
                        // what the UI was just given.
                        val playbackList = bundle.buildPlaylist(albumList)
                        // 4. Set 播放 list
                        bundle.submitPlaylist(playbackList)
                        // The episode defaults to 0 here, unlike subEp above, which defaults to 1.
                        bundle.onEpisodeChanged(subjectId, subject.belongToAlbum?.ep ?: 0)

                        // The album is not cached yet, so it is requested
                        if (!hasOutgoingInPool && albumId.isNotEmpty()) {
                            // The load is requested after the single-subject playlist is
                            // submitted, so playback is not held up waiting for the album.
                            albumPlaybackContext.soundInfoViewModel.loadAlbumSubjects(subEp, albumId, false)
                        }
                        // When the external source controller's c is non-empty, the page is passed
                        // to its L and the sequence is re-reported with the page manager's current
                        // index.
                        if (detail.navigationContext.externalSourceController.c.isNotEmpty()) {
                            detail.navigationContext.externalSourceController.L(page)
                            bundle.onSequenceUpdated(pageManager.currentIndex)
                        }
                    }
                    // Runs for every non-download subject, rebuilt or not, and reads the current
                    // page again after the updates above.
                    actions.stateFunction(subject)
                    actions.queueUpdateHandler(playbackContext.pageManager.getCurrentPage(), subject)
                }
            }

            2 -> {
                val direction = p1 as NavigationEngine.Direction
                // Moves in the given direction through the facade.
                player.navigate(direction)
            }

            3 -> {
                // Reading the lazy value creates the page handler on first use; the cast fails if
                // it holds another type.
                val index = p1 as Int
                (player.pagePlaybackHandlerLazy.value as PagePlayHandler).showPage(index)
            }

            4 -> {
                val direction = p1 as AudioPlayerRecommendManager.NavigationDirection
                val recommend = player.recommendLazy
                // Plays the episode next to the current one in the given direction.
                recommend.value.playAdjacentEpisode(direction)
            }

            5 -> {
                val currentItem = p1 as PageItemData
                // Lets the history component decide whether the next page must be loaded for this
                // item.
                player.historyLazy.value.checkAndLoadNextPage(currentItem, false)
            }

            6 -> {
                val subject = p1 as PlayerSubject
                val fillScreenOptimizer = player
                val subjectId = subject.subjectId ?: ""
                // Falls back to the current page's album when the subject carries none
                val albumId = (subject.belongToAlbum?.albumId ?: "")
                    .takeIf { it.isNotEmpty() }
                    ?: fillScreenOptimizer.playbackContext.pageManager.getCurrentPage()?.albumId
                    ?: ""
                // The album id falls back to the current page's album, then to an empty string
                // when there is no page.
                fillScreenOptimizer.playerActions.player(subject, subjectId, albumId)
                fillScreenOptimizer.uiActions.primary(subject)
                fillScreenOptimizer.playbackContext.uiCoordinator.updateSubject(subject)
                val page = fillScreenOptimizer.playbackContext.pageManager.getCurrentPage()
                val actions = fillScreenOptimizer.playerActions
                // Same handler order as branch 7: state update, then state function, then queue
                // update.
                actions.stateUpdateHandler(page, subject)
                actions.stateFunction(subject)
                actions.queueUpdateHandler(page, subject)
            }

            7 -> {
                // A var because it may be narrowed to the current album below.
                var list = p1 as List<PlayerSubject>
                val pendingResultHandler = player
                val playbackContext = pendingResultHandler.playbackContext
                val page = playbackContext.pageManager.getCurrentPage()
                val playbackSubject = playbackContext.playbackController.currentSubject
                val currentId = playbackSubject?.subjectId
                val albumId = playbackSubject?.belongToAlbum?.albumId ?: ""
                // Only a non-empty current id can match; a null or empty id is handled by the
                // first condition of the check below.
                val currentInList = !currentId.isNullOrEmpty() &&
                    list.any { it.subjectId == currentId }
                val operateAlbum = pendingResultHandler.navigationContext.pendingStore.a["operate_album"] as? OperateAlbum
                val sourceType = pendingResultHandler.pageAdapterHolder() as PlayerSourceType?
                // The current album is the operate album of an operate or listen-now source
                val isOperateAlbum = (sourceType == PlayerSourceType.OPERATE ||
                    sourceType == PlayerSourceType.LISTEN_NOW) &&
                    operateAlbum != null &&
                    operateAlbum.albumId.isNotEmpty() &&
                    albumId == operateAlbum.albumId
                // The list is applied only when nothing identifiable is playing, the playing
                // subject is in the list, or it belongs to the operate album; otherwise the whole
                // call does nothing.
                if (currentId.isNullOrEmpty() || currentInList || isOperateAlbum) {
                    // Narrows the list to the current album when it has any of its items
                    if (albumId.isNotEmpty()) {
                        // Example: playing album A with list [A1, B1, A2] gives [A1, A2]; a list
                        // with no A items is kept whole.
                        val sameAlbum = list.filter { it.belongToAlbum?.albumId == albumId }
                        if (sameAlbum.isNotEmpty()) {
                            list = sameAlbum
                        }
                    }
                    page?.extendedPlaylist?.let { items ->
                        items.replaceSubjects(list.map { it.copyPlayerSubject() })
                    }
                    // Without a page or an extended playlist, the list itself becomes the
                    // sequence.
                    val operateSequence = page?.extendedPlaylist?.mergeSubjects() ?: list.toMutableList()
                    if (page != null) {
                        page.subjectList = operateSequence
                    }
                    // The UI gets the new sequence before playback is updated.
                    pendingResultHandler.uiActions.onPlaylistChanged(operateSequence)
                    val subjectId = playbackSubject?.subjectId ?: ""
                    val ep = playbackSubject?.belongToAlbum?.ep ?: 0
                    val actions = pendingResultHandler.playerActions
                    val playbackList = actions.buildPlaylist(operateSequence)
                    actions.submitPlaylist(playbackList)
                    // The episode is reported only with a known subject id, but the handlers below
                    // run even with a null subject.
                    if (subjectId.isNotEmpty()) {
                        actions.onEpisodeChanged(subjectId, ep)
                    }
                    actions.stateUpdateHandler(page, playbackSubject)
                    actions.stateFunction(playbackSubject)
                    actions.queueUpdateHandler(page, playbackSubject)

                    // A new refresher is built for each call and gives access to the album store,
                    // page manager and player state used below.
                    val albumRefresher = AlbumRefresher(pendingResultHandler)
                    if (sourceType == PlayerSourceType.OPERATE || sourceType == PlayerSourceType.LISTEN_NOW) {
                        albumRefresher.refreshOperateAlbum()
                    }
                    // The pending detail album is handled only when it is stored with a non-empty
                    // id and a current page and subject exist.
                    if (albumRefresher.shouldApplyDetailAlbum()) {
                        val albumStore = albumRefresher.albumStore
                        val detailAlbum = albumStore.a["detail_album"] as? DetailAlbum
                        if (detailAlbum != null) {
                            val detailAlbumId = detailAlbum.albumId
                            if (detailAlbumId.isNotEmpty()) {
                                val currentPage = albumRefresher.pageManager.getCurrentPage()
                                if (currentPage != null) {
                                    val currentSubject = albumRefresher.playerState.currentSubject
                                    // The pending detail album is consumed once the page shows it
                                    if (currentSubject != null &&
                                        albumRefresher.isSameSubject(currentPage, currentSubject) &&
                                        albumRefresher.isSameAlbum(currentPage, detailAlbumId)
                                    ) {
                                        // Removed before the ready callback runs, so a later list
                                        // change does not handle the same entry again.
                                        albumStore.a.remove("detail_album")
                                        albumRefresher.onDetailAlbumReady(detailAlbum.direction)
                                    }
                                }
                            }
                        }
                    }
                    if (sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY) {
                        val favoriteHistoryAlbum = albumRefresher.albumStore.a["favorite_history_album"] as? FavoriteHistoryAlbum
                    }
                }
            }

            8 -> {
                val list = p1 as List<AlbumInfoData>
                val handlerDependencies = player

                // Any source other than download, or an empty list, passes nothing on.
                val sl = handlerDependencies.pageAdapterHolder?.invoke() as PlayerSourceType?
                if (sl == PlayerSourceType.DOWNLOAD && list.isNotEmpty()) {
                    val combined = ArrayList<PlayerSubject>()
                    for (info in list) {
                        // Each album's sounds are sorted by episode and appended in album order;
                        // albums X [2, 1] and Y [1] give X1, X2, Y1.
                        val soundList = (info.albumList?.soundList ?: emptyList()).sortedBy { it.belongToAlbum?.ep }
                        combined.addAll(soundList)
                    }
                    // A null source callback drops the combined list.
                    handlerDependencies.sourceCallbacks?.invoke(combined)
                }
            }

            9 -> {
                // Same handling as branch 3: the index goes to the lazily created page handler.
                val index = p1 as Int
                (player.pagePlaybackHandlerLazy.value as PagePlayHandler).showPage(index)
            }

            else -> {
                // The type is forwarded first; types 1 and 2 also mark the swipe guide as
                // finished, and other types are only forwarded.
                val playlistType = p1 as Int
                player.playlistCallbacks?.invoke(playlistType)
                val swipeGuideController = player.uiContext.swipeGuideController
                if (playlistType == 1 || playlistType == 2) {
                    swipeGuideController.guideFinished = true
                }
            }
        }
    }
}
