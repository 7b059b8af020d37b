/*
 * Turns a next or previous request in the audio player into a move to another episode, album page
 * or outer list item, and wires the player's navigation, pager and observer callbacks.
 * PlayerFacade keeps the contexts, action bundles and state holders given at construction and
 * builds its collaborators lazily from numbered initializers. navigate works in three stages. It
 * first snapshots the entry context, current page and subject into a NavigationInput. It then
 * picks one target: an in-album switch, an album list request, a download page switch, an external
 * switch, a loop to the first episode or a no-op. Finally it carries that target out through the
 * navigation executor's contexts, falling back to the controller's own next or previous and then
 * to a recommendation request.
 */
package com.transsion.fm.player.core.facade

import androidx.room.MultiLambda

import app.player.action.PlayerActionDispatcher as FacadeCallback
import app.player.action.SubjectMerger as FacadeListener
import callbacks.FacadeSupplier

import com.transsion.base.deps.player.ActionInvoker
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.base.player.action.favorite.FavoriteCallbackAdapter
import com.transsion.fm.album.detail.activity.DetailActionFunction
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.AudioPlayerDelegateFactory
import com.transsion.fm.player.PlayerFunction
import com.transsion.fm.player.PlayerPagerAdapter
import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.PlayerUpdateHandler
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.core.AudioPlayerState
import com.transsion.fm.player.core.PageSelectionListener
import com.transsion.fm.player.core.handler.NavigationRecommendHandler
import com.transsion.fm.player.core.handler.PlaybackEventHandler
import com.transsion.fm.player.core.linker.ObserversLinker
import com.transsion.fm.player.core.navigation.NavigationEngine.Direction
import com.transsion.fm.player.core.navigation.NavigationEngine.DownloadPick
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.task.TaskHelper

import logging.Logger

import pool.ByteArrayPool

import navigationflow.AudioPlayerNavigationExecutor
import player.navigation.DetailAlbum
import player.navigation.DetailAlbumSnapshot
import player.navigation.DownloadSnapshot
import player.navigation.ExternalOperateContext
import player.navigation.ExternalOuterSnapshot
import player.navigation.FavoriteHistorySnapshot
import player.navigation.LoopToFirst
import player.navigation.NavigationCallbacksLinker
import player.navigation.NavigationEventHandler
import player.navigation.NavigationInput
import navigationflow.NavigationInputBuilder
import player.navigation.NoOp
import player.navigation.OperateAlbum
import player.navigation.OperateAlbumSnapshot
import player.navigation.RequestAlbumList
import player.navigation.SwitchDownloadAlbum
import player.navigation.SwitchExternal
import player.navigation.SwitchWithinAlbum

import pageutils.PageDataUtils

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.context.UiContext

import reporting.AudioPlayerSkeletonProvider

class PlayerFacade(
    @JvmField val playbackContext: PlaybackContext,
    @JvmField val navigationContext: NavigationContext,
    @JvmField val uiContext: UiContext,
    @JvmField val playerActions: PlayerBundle,
    @JvmField val uiActions: PlayerControllerHolder,
    val navigationEngine: ByteArrayPool,
    val navigationInputBuilder: NavigationInputBuilder,
    val externalOperateNavigator: ExternalOperateContext,
    val dataObserver: AudioPlayerState,
    @JvmField val pageAdapterHolder: AudioPlayerDelegateFactory,
    @JvmField val albumStateHolder: AudioPlayerDelegateFactory,
    val subjectStateHolder: AudioPlayerDelegateFactory,
    val favoriteStateHolder: AudioPlayerDelegateFactory,
    val historyStateHolder: AudioPlayerDelegateFactory,
    @JvmField val detailPlayerHolder: PlayerSupplier,
    @JvmField val operatePlayerHolder: PlayerSupplier,
    val sourceCallbacks: PlayerFunction,
    @JvmField val viewPager: MultiLambda,
    val pageChangeCallbacks: PlayerFunction,
    val observerCallbacks: PlayerUpdateHandler,
    val downloadStateHolder: AudioPlayerDelegateFactory,
    val recommendStateHolder: AudioPlayerDelegateFactory,
    val listenStateHolder: AudioPlayerDelegateFactory,
    val playProgressHolder: AudioPlayerDelegateFactory,
    val playlistCallbacks: PlayerFunction,
    @JvmField val queueStateHolder: AudioPlayerDelegateFactory,
    @JvmField val sourceCallbacks2: PlayerFunction,
    val customStateHolder: AudioPlayerDelegateFactory,
    val playerDataSourceType: String
) {
    // Lazily created collaborators; each initializer is picked by its index.
    val navigationRecommendHandlerLazy = lazy(FacadeSupplier(this, 6))
    // Kotlin's lazy with no mode argument is synchronized, so each value is built once, on its
    // first read of value, even across threads. The cast at each use site, such as the one to
    // NavigationCallbacksLinker, fixes the type, so the index given here must match the type that
    // use site expects, or that read throws ClassCastException.
    val recommendEngineLazy = lazy(FacadeSupplier(this, 17))
    val navigationContextsLazy = lazy(FacadeSupplier(this, 18))
    val playerContextsLazy = lazy(FacadeSupplier(this, 0))
    val playbackEventHandlerLazy = lazy(FacadeSupplier(this, 1))
    // These three use FacadeLazyInitializer rather than FacadeSupplier and are numbered 0 to 2 in
    // their own sequence.
    val operatePageNavigatorLazy = lazy(FacadeLazyInitializer(this, 0))
    val downloadPageNavigatorLazy = lazy(FacadeLazyInitializer(this, 1))
    val navigationSorterLazy = lazy(FacadeSupplier(this, 2))
    val externalOuterNavigatorLazy = lazy(FacadeLazyInitializer(this, 2))
    val pagePlaybackHandlerLazy = lazy(FacadeSupplier(this, 3))
    val navigationContextsHolderLazy = lazy(FacadeSupplier(this, 8))
    val pagerLinkerLazy = lazy(FacadeSupplier(this, 11))
    val navigationExecutorLazy = lazy(FacadeSupplier(this, 13))
    val navigationCallbacksLinkerLazy = lazy(FacadeSupplier(this, 14))
    val subjectSwitcherLazy = lazy(FacadeSupplier(this, 15))
    val observersLinkerLazy = lazy(FacadeSupplier(this, 16))

    /**
     * Asks for recommendations ahead when the page's subject is the first or last of its play list
     * (the page handlers' preload step); a detail entry first pages its own album.
     */
    @JvmField
    val favoriteLazy = lazy {
        // Every lambda here reads the facade's fields when the preloader calls it, not when the
        // preloader is built, so a later entryContext or detail album id is seen. Without an
        // entryContext, the same-album check gives false. A page matches an album id when its own
        // albumId equals it, or when its playing subject belongs to that album.
        com.transsion.fm.player.core.handler.BoundaryRecommendPreloader(
            playbackContext.pageManager,
            navigationContext.recommendManager,
            playbackContext.soundInfoViewModel,
            { navigationContext.externalSourceController.c.isNotEmpty() },
            { navigationInputBuilder.detailAlbumIdProvider().isNotEmpty() },
            { navigationInputBuilder.detailAlbumIdProvider() },
            { page, subject -> navigationInputBuilder.entryContext?.let { navigationInputBuilder.isSameAlbum(it, page, subject) } ?: false },
            { page, albumId -> page.albumId == albumId || page.playerSubject?.belongToAlbum?.albumId == albumId },
            { navigationContext.externalSourceController.z() },
            { pageAdapterHolder() }
        )
    }

    /** Preloads the page after the last one (the page play handler's id-5 callback). */
    val historyLazy = lazy {
        // The lambdas are also read on each call: the pause check reads recommendManager.paused
        // afresh every time. The adapter lambda casts pageAdapterHolder's result to
        // PlayerSourceType, so it throws if the holder yields another type.
        com.transsion.fm.player.core.handler.NextPageLoader(
            playbackContext.pageManager,
            navigationContext.externalSourceController,
            navigationContext.recommendManager,
            dataObserver,
            playbackContext.soundInfoViewModel,
            { page -> androidx.work.CommonHelpers.f(page) },
            { !navigationContext.recommendManager.paused },
            { pageAdapterHolder() as PlayerSourceType }
        )
    }

    /** Moves to the neighbouring episode of the outside list (the id-4 callback). */
    val recommendLazy = lazy {
        // Built with the same contexts and external operate navigator as navigate uses, so it acts
        // on the same page manager and controllers.
        player.navigation.PlaybackNavigator(
            playbackContext, navigationContext, uiActions, playerActions, externalOperateNavigator
        )
    }

    // Routes the recommend loader's results and the playback controller's events to this facade's
    // handlers. Reading navigationCallbacksLinkerLazy and navigationRecommendHandlerLazy builds
    // both if they do not exist yet. The callbacks are then written onto the linker's own
    // recommendManager and playbackController, replacing whatever those fields held before.
    fun bindNavigationCallbacks() {
        val callbacksLinker = navigationCallbacksLinkerLazy.value as NavigationCallbacksLinker
        // Both method references are bound to the one handler instance held by the lazy, so
        // results and errors reach the same object.
        val onRecommendResult = (navigationRecommendHandlerLazy.value as NavigationRecommendHandler)::onRecommendResult
        val onRecommendError = (navigationRecommendHandlerLazy.value as NavigationRecommendHandler)::onRecommendError
        // The result reference is wrapped in an ActionInvoker with id 13, and the error reference
        // in a FavoriteCallbackAdapter with id 3, before both are stored on the loader.
        val recommendCallback = ActionInvoker(onRecommendResult, 13)
        val recommendLoader = callbacksLinker.recommendManager
        recommendLoader.playerInfo = recommendCallback
        recommendLoader.failureCallback = FavoriteCallbackAdapter(3, onRecommendError)
        // The three controller callbacks are NavigationEventHandler instances over the same
        // linker, told apart only by ids 0, 1 and 2.
        val nextCallback = NavigationEventHandler(callbacksLinker, 0)
        val playbackController = callbacksLinker.playbackController
        playbackController.recommendCallback = nextCallback
        // Each assignment replaces the field, so calling this method again installs fresh handler
        // objects over the old ones.
        playbackController.navigationCallback = NavigationEventHandler(callbacksLinker, 1)
        playbackController.preloadCallback = NavigationEventHandler(callbacksLinker, 2)
    }

    // Moves one step in direction. It returns at once, doing nothing, when no NavigationInput can
    // be built: no entry context, no current page, no current subject, or a download entry whose
    // album page is not found. Otherwise the decide stage's target goes to the execute stage. That
    // stage may still fall back to playNext or playPrevious and, if neither moves, to a
    // recommendation request.
    fun navigate(direction: Direction) {
        val builder = navigationInputBuilder
        val context = builder.entryContext
        // Episode number of the current subject, filled only by the operate stay check below. It
        // stays -1 when the subject has no ep, so the episode == 1 test there then fails.
        var episode = -1

        // Snapshot of the current entry, page and album used to decide where to go
        val navigationInput: NavigationInput? = run build@{
            if (context == null) return@build null
            // The providers are invoked here, so the page and subject are the ones current at the
            // moment of the call.
            val pageData = builder.currentPageDataProvider.invoke() ?: return@build null
            val subject = builder.currentSubjectProvider.invoke(pageData) ?: return@build null

            // Whether the current page matches the detail entry's album. The detail snapshot, the
            // decide stage and the execute stage all require it before using the detail rule.
            val isSameAlbum = builder.isSameAlbum(context, pageData, subject)
            val soundInfoViewModel = builder.soundInfoViewModel
            val sourceType = context.sourceType
            var albumId = pageData.albumId

            // For favorite and history entries, finds the current subject's place among the page's
            // subjects that share its album. The album id comes from the page, or from the
            // subject's own album when the page has none.
            val favoriteHistorySnapshot = if (sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY) {
                val targetAlbumId = if (albumId.length == 0) {
                    subject.belongToAlbum?.albumId ?: ""
                } else albumId

                // Filters by album, then sorts by episode in ascending order. sortedBy puts
                // subjects with a null ep first. A null subject list gives an empty list.
                val sameAlbumSubjects = pageData.subjectList
                    ?.filter { it.belongToAlbum?.albumId == targetAlbumId }
                    ?.sortedBy { it.belongToAlbum?.ep }
                    ?: emptyList()

                // The result is -1 when the current subject is not in the filtered list, for
                // example when its album differs from the target id.
                val currentRealPosition = sameAlbumSubjects.indexOfFirst {
                    it.subjectId == subject.subjectId
                }

                // Readiness comes from hasMultipleSubjectsInAlbum over the page and album id, not
                // from the size of the filtered list.
                val isAlbumListReady = NavigationInputBuilder.hasMultipleSubjectsInAlbum(pageData, targetAlbumId)
                val ep = subject.belongToAlbum?.ep
                // A subject whose ep is 0 or 1 counts as a single episode. A missing ep does not.
                val isSingleEpisode = if (ep != null) ep <= 1 else false
                val albumSize = sameAlbumSubjects.size
                // Both load flags are copied from the view model only when the album list is
                // ready. Otherwise both are false.
                val canLoadBackward = if (isAlbumListReady) soundInfoViewModel.canLoadForward else false
                val canLoadForward = if (isAlbumListReady) soundInfoViewModel.canLoadBackward else false

                // flatList is passed empty on this path.
                FavoriteHistorySnapshot(
                    targetAlbumId,
                    isAlbumListReady,
                    currentRealPosition,
                    albumSize,
                    canLoadBackward,
                    canLoadForward,
                    isSingleEpisode,
                    flatList = emptyList()
                )
            } else null

            // Read through the provider on each navigate, so it reflects the detail album at the
            // moment of the call.
            val detailAlbumId = builder.detailAlbumIdProvider.invoke()
            // Exists only for detail entries on their own album page when a detail album id is
            // set. Its list, position, readiness and load flags are built like the favorite and
            // history snapshot, but over the detail album id and with no readiness guard on the
            // flags.
            val detailAlbumSnapshot = if (context.isFromDetail && isSameAlbum && detailAlbumId.length != 0) {
                val sameAlbumSubjects = pageData.subjectList
                    ?.filter { it.belongToAlbum?.albumId == detailAlbumId }
                    ?.sortedBy { it.belongToAlbum?.ep }
                    ?: emptyList()

                val currentRealPosition = sameAlbumSubjects.indexOfFirst {
                    it.subjectId == subject.subjectId
                }
                // As above, readiness is taken from the page and album id and not from
                // sameAlbumSubjects.
                val isAlbumListReady = NavigationInputBuilder.hasMultipleSubjectsInAlbum(pageData, detailAlbumId)
                val albumSize = sameAlbumSubjects.size
                val canLoadBackward = soundInfoViewModel.canLoadForward
                val canLoadForward = soundInfoViewModel.canLoadBackward

                DetailAlbumSnapshot(
                    albumId = detailAlbumId,
                    currentIndexInAlbum = currentRealPosition,
                    isAlbumListReady = isAlbumListReady,
                    canLoadBackward = canLoadBackward,
                    albumSize = albumSize,
                    canLoadForward = canLoadForward
                )
            } else null

            // The operate snapshot exists only for playlist sources whose page is not independent.
            // Inside it, albumId, which starts as the page's album id, is resolved by source type.
            val isOperatePage = context.isPlaylistSource()
            val isIndependent = pageData.isIndependent
            val operateAlbumSnapshot = if (isOperatePage && !isIndependent) {
                // For an album-entry operate page, an empty id is filled first from the subject's
                // album and then from the page's operateAlbumId.
                if (sourceType == PlayerSourceType.OPERATE && PageDataUtils.isAlbumEntry(pageData)) {
                    if (albumId.length == 0) {
                        albumId = subject.belongToAlbum?.albumId ?: ""
                    }
                    if (albumId.length == 0) {
                        albumId = pageData.operateAlbumId
                    }
                } else {
                    // For other operate pages, only the subject's album fills an empty id; there
                    // is no operateAlbumId fallback.
                    if (sourceType == PlayerSourceType.OPERATE) {
                        if (albumId.length == 0) {
                            albumId = subject.belongToAlbum?.albumId ?: ""
                        }
                    } else if (sourceType == PlayerSourceType.LISTEN_NOW) {
                        // Listen-now, favorite and history entries prefer the subject's album over
                        // the page's id whenever the subject has one.
                        val belongAlbumId = subject.belongToAlbum?.albumId ?: ""
                        if (belongAlbumId.length != 0) {
                            albumId = belongAlbumId
                        }
                    } else if (sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY) {
                        val belongAlbumId = subject.belongToAlbum?.albumId ?: ""
                        if (belongAlbumId.length != 0) {
                            albumId = belongAlbumId
                        }
                    } else {
                        // Any other source type clears the id, which makes the operate snapshot
                        // null.
                        albumId = ""
                    }
                }

                // Example: five loaded subjects of the album with eps 1 to 5, and the current
                // subject at ep 3, give currentIndexInAlbum 2 and albumSize 5.
                if (albumId.length != 0) {
                    val sameAlbumSubjects = pageData.subjectList
                        ?.filter { it.belongToAlbum?.albumId == albumId }
                        ?.sortedBy { it.belongToAlbum?.ep }
                        ?: emptyList()

                    val currentRealPosition = sameAlbumSubjects.indexOfFirst {
                        it.subjectId == subject.subjectId
                    }

                    // soundNum comes from the current subject's album, else from the first
                    // sibling's, else 0. Only a value of exactly 1 marks a single-episode album.
                    val soundNum = subject.belongToAlbum?.soundNum
                        ?: sameAlbumSubjects.firstOrNull()?.belongToAlbum?.soundNum
                        ?: 0
                    val isSingleEpisodeAlbum = soundNum == 1

                    // A single-episode album is ready once it holds one subject. Any other album
                    // needs at least two loaded subjects. So with soundNum 0 and one loaded
                    // subject, the list is not ready and the decide stage asks for the album list.
                    val isAlbumListReady = if (isSingleEpisodeAlbum) {
                        sameAlbumSubjects.isNotEmpty()
                    } else {
                        sameAlbumSubjects.size > 1
                    }

                    val albumSize = sameAlbumSubjects.size
                    // A single-episode album never offers to load more in either direction.
                    val canLoadBackward = if (isAlbumListReady && !isSingleEpisodeAlbum) soundInfoViewModel.canLoadForward else false
                    val canLoadForward = if (isAlbumListReady && !isSingleEpisodeAlbum) soundInfoViewModel.canLoadBackward else false

                    OperateAlbumSnapshot(
                        albumId = albumId,
                        currentIndexInAlbum = currentRealPosition,
                        isAlbumListReady = isAlbumListReady,
                        canLoadBackward = canLoadBackward,
                        albumSize = albumSize,
                        canLoadForward = canLoadForward
                    )
                } else null
            } else null

            // Built under the same playlist and independence test as the operate snapshot. It is
            // still present when the operate album id resolved empty and the operate snapshot is
            // null.
            val externalOuterSnapshot = if (context.isPlaylistSource() && !isIndependent) {
                val outerNavigator = builder.externalOuterNavigator
                val hasPrevious = outerNavigator.A()
                val hasNext = outerNavigator.z()
                ExternalOuterSnapshot(hasPrevious, hasNext)
            } else null

            // A download entry needs the page holding the subject's downloaded album. When the
            // provider returns null, the whole input is null and navigate returns. Other sources
            // never carry a download snapshot.
            val downloadSnapshot: DownloadSnapshot?
            if (sourceType == PlayerSourceType.DOWNLOAD) {
                val downloadPageData = builder.downloadPageDataProvider.invoke(subject)
                if (downloadPageData == null) {
                    downloadSnapshot = null
                } else {
                    // There is no album filter here: every subject on the download page is taken,
                    // sorted by episode.
                    val downloadAlbumSubjects = (downloadPageData.subjectList ?: emptyList())
                        .sortedBy { it.belongToAlbum?.ep }

                    val realCurrentIndex = downloadAlbumSubjects.indexOfFirst {
                        it.subjectId == subject.subjectId
                    }

                    val pageManager = builder.pageManager
                    // The page manager's page count and current index go into the snapshot, so the
                    // decide stage can wrap across download album pages.
                    val pageCount = pageManager.pages.size
                    val currentIndex = pageManager.getCurrentIndex()
                    val albumSize = downloadAlbumSubjects.size
                    downloadSnapshot = DownloadSnapshot(pageCount, currentIndex, realCurrentIndex, albumSize)
                }
                if (downloadSnapshot == null) {
                    return@build null
                }
            } else {
                downloadSnapshot = null
            }

            // The arguments are positional, so their order must match NavigationInput's
            // constructor. The loop-mode flag is copied from the context, not computed.
            NavigationInput(
                context,
                pageData,
                subject,
                isSameAlbum,
                context.isDetailLoopMode,
                favoriteHistorySnapshot,
                detailAlbumSnapshot,
                operateAlbumSnapshot,
                externalOuterSnapshot,
                downloadSnapshot
            )
        }
        // Without an input, nothing is decided or executed.
        if (navigationInput == null) {
            return
        }

        // Decide the navigation target
        val entryContext = navigationInput.context
        // The decide and execute stages compare targets against these locals with == and !=.
        val noOp: TaskHelper = NoOp.INSTANCE
        var target: TaskHelper = noOp
        val loopToFirst: TaskHelper = LoopToFirst.INSTANCE
        // Both were non-null when the input was built, so the !! cannot fail here.
        val currentSubject = navigationInput.currentSubject!!
        val pageData = navigationInput.pageData!!
        val isFromDetail = entryContext.isFromDetail
        val sourceType = entryContext.sourceType
        // Both ids are vars. The execute stage rewrites operateAlbumId by source type, and
        // rewrites pageAlbumId from the album being switched to.
        var operateAlbumId = pageData.operateAlbumId
        val isIndependent = pageData.isIndependent
        var pageAlbumId = pageData.albumId
        val detailSnapshot = navigationInput.detailAlbumSnapshot
        val isSameAlbum = navigationInput.isDetailEntryAlbumPage

        // Download entries use only the download snapshot. With zero pages, or without a snapshot,
        // the target stays NoOp.
        if (sourceType == PlayerSourceType.DOWNLOAD) {
            val downloadSnapshot = navigationInput.downloadSnapshot
            if (downloadSnapshot != null) {
                val pageCount = downloadSnapshot.pageCount
                if (pageCount > 0) {
                    // Clamped so that a stale position outside 0..pageCount-1 still gives a valid
                    // page.
                    val currentPage = downloadSnapshot.currentRealPosition.coerceIn(0, pageCount - 1)
                    val indexInAlbum = downloadSnapshot.currentIndexInAlbum
                    // The current subject was not found in its download album, so the move goes
                    // straight to the neighbouring album page.
                    if (indexInAlbum < 0) {
                        // Wraps around. With pageCount 3 and currentPage 0, NEXT gives 1 and PREV
                        // gives (0 - 1 + 3) % 3 = 2.
                        val targetPage = when (direction) {
                            Direction.NEXT -> (currentPage + 1) % pageCount
                            Direction.PREV -> (currentPage - 1 + pageCount) % pageCount
                        }
                        // Going forward starts the next album at its first subject. Going back
                        // lands on the previous album's last subject.
                        val pick = when (direction) {
                            Direction.NEXT -> DownloadPick.FIRST
                            Direction.PREV -> DownloadPick.LAST
                        }
                        target = SwitchDownloadAlbum(targetPage, pick)
                    } else {
                        val targetIndex = when (direction) {
                            Direction.NEXT -> indexInAlbum + 1
                            Direction.PREV -> indexInAlbum - 1
                        }
                        // Example: with albumSize 4 and index 3, NEXT gives 4, which is out of
                        // range, so the next download page is chosen with FIRST. With index 1,
                        // PREV gives 0 and stays within the album.
                        if (targetIndex >= 0 && targetIndex <= downloadSnapshot.albumSize - 1) {
                            target = SwitchWithinAlbum(targetIndex)
                        } else {
                            // Same wrap as when the subject was not found, so leaving either end
                            // of an album crosses to the neighbouring page.
                            val targetPage = when (direction) {
                                Direction.NEXT -> (currentPage + 1) % pageCount
                                Direction.PREV -> (currentPage - 1 + pageCount) % pageCount
                            }
                            val pick = when (direction) {
                                Direction.NEXT -> DownloadPick.FIRST
                                Direction.PREV -> DownloadPick.LAST
                            }
                            target = SwitchDownloadAlbum(targetPage, pick)
                        }
                    }
                }
            }
        } else {
            // The detail rule is tried first, and the decision stops there when it gives a real
            // target. Otherwise the playlist rule may set target. If neither does, target stays
            // NoOp.
            run decide@{
                if (isFromDetail && isSameAlbum) {
                    // A missing snapshot or an empty album id gives NoOp, which lets the playlist
                    // rule run.
                    val detailTarget: TaskHelper = if (detailSnapshot != null) {
                        val detailAlbumId = detailSnapshot.albumId
                        if (detailAlbumId.length != 0) {
                            val albumSize = detailSnapshot.albumSize
                            // An album list that is not ready, or that has only one subject, is
                            // requested afresh with loadMore false.
                            if (detailSnapshot.isAlbumListReady && albumSize > 1) {
                                val position = detailSnapshot.currentIndexInAlbum
                                // The subject was not found in the sorted album, so the detail
                                // rule gives no move and the playlist rule is tried next.
                                if (position < 0) {
                                    noOp
                                } else {
                                    val targetIndex = when (direction) {
                                        Direction.NEXT -> position + 1
                                        Direction.PREV -> position - 1
                                    }
                                    // Example: albumSize 5, position 4, NEXT gives 5, which is out
                                    // of range. If the forward flag is set, more of the album is
                                    // requested with loadMore true. If not, and the entry is in
                                    // loop mode, playback goes back to the first episode. PREV
                                    // from position 0 never loops.
                                    if (targetIndex >= 0 && targetIndex <= albumSize - 1) {
                                        SwitchWithinAlbum(targetIndex)
                                    } else {
                                        val canLoadMore = when (direction) {
                                            Direction.NEXT -> detailSnapshot.canLoadForward
                                            Direction.PREV -> detailSnapshot.canLoadBackward
                                        }
                                        if (canLoadMore) {
                                            RequestAlbumList(direction, detailAlbumId, true)
                                        } else if (direction == Direction.NEXT && navigationInput.isDetailLoopMode) {
                                            loopToFirst
                                        } else {
                                            noOp
                                        }
                                    }
                                }
                            } else {
                                // Here loadMore is false, so the request asks for a fresh album
                                // list rather than more of it.
                                RequestAlbumList(direction, detailAlbumId, false)
                            }
                        } else {
                            noOp
                        }
                    } else {
                        noOp
                    }
                    // LoopToFirst and RequestAlbumList count as real targets and end the decision
                    // here.
                    if (detailTarget != noOp) {
                        target = detailTarget
                        return@decide
                    }
                }
                // Playlist sources on a non-independent page try the operate album first, then the
                // outer list.
                if (entryContext.isPlaylistSource() && !isIndependent) {
                    val operateSnapshot = navigationInput.operateAlbumSnapshot
                    val operateTarget: TaskHelper = if (operateSnapshot != null) {
                        val snapshotAlbumId = operateSnapshot.albumId
                        if (snapshotAlbumId.length != 0) {
                            // A non-empty album id whose list is not ready asks for the list, with
                            // loadMore false, before any position check.
                            if (!operateSnapshot.isAlbumListReady) {
                                RequestAlbumList(direction, snapshotAlbumId, false)
                            } else {
                                val albumSize = operateSnapshot.albumSize
                                // A ready list with only one subject, or without the current
                                // subject, gives no album move and leaves the outer list to
                                // decide.
                                if (albumSize > 1 && operateSnapshot.currentIndexInAlbum >= 0) {
                                    val position = operateSnapshot.currentIndexInAlbum
                                    val targetIndex = when (direction) {
                                        Direction.NEXT -> position + 1
                                        Direction.PREV -> position - 1
                                    }
                                    if (targetIndex >= 0 && targetIndex <= albumSize - 1) {
                                        SwitchWithinAlbum(targetIndex)
                                    } else {
                                        val canLoadMore = when (direction) {
                                            Direction.NEXT -> operateSnapshot.canLoadForward
                                            Direction.PREV -> operateSnapshot.canLoadBackward
                                        }
                                        if (canLoadMore) {
                                            RequestAlbumList(direction, snapshotAlbumId, true)
                                        } else {
                                            noOp
                                        }
                                    }
                                } else {
                                    noOp
                                }
                            }
                        } else {
                            noOp
                        }
                    } else {
                        noOp
                    }

                    val outerSnapshot = navigationInput.externalOuterSnapshot
                    // Going back from the first episode of an operate album stays on the current subject
                    val stayOnCurrent = if (direction == Direction.PREV && sourceType == PlayerSourceType.OPERATE
                        && operateTarget is RequestAlbumList && (outerSnapshot == null || !outerSnapshot.hasPrev)
                    ) {
                        // Reached only for PREV on an operate source whose album target is a list
                        // request and that has no outer previous item.
                        val ep = currentSubject.belongToAlbum?.ep
                        if (ep != null) {
                            episode = ep
                        }
                        // && binds tighter than ||. So it stays when the subject is episode 1, or
                        // when the ready list puts it at index 0 or earlier with nothing to load
                        // backward. Staying leaves target as NoOp, which the execute stage treats
                        // as unhandled, so playPrevious then runs on the controller.
                        episode == 1 || operateSnapshot != null && operateSnapshot.isAlbumListReady
                            && operateSnapshot.currentIndexInAlbum <= 0 && !operateSnapshot.canLoadBackward
                    } else {
                        false
                    }

                    if (!stayOnCurrent) {
                        // For operate sources, the page's album id, or operateAlbumId when that is
                        // empty, is compared with the subject's album id, or with its subjectId
                        // when it has no album. A mismatch blocks both the album move and the
                        // outer move. If either id is empty, the ids count as matching.
                        val isOtherAlbum = if (sourceType == PlayerSourceType.OPERATE) {
                            var entryAlbumId = pageAlbumId ?: ""
                            if (entryAlbumId.length == 0) {
                                entryAlbumId = operateAlbumId ?: ""
                            }
                            var subjectAlbumId = currentSubject.belongToAlbum?.albumId ?: ""
                            if (subjectAlbumId.length == 0) {
                                subjectAlbumId = currentSubject.subjectId ?: ""
                            }
                            if (entryAlbumId.length != 0 && subjectAlbumId.length != 0) {
                                entryAlbumId != subjectAlbumId
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                        if (!isOtherAlbum) {
                            // An album move wins. Only when there is none does the outer list's
                            // next or previous flag decide on SwitchExternal.
                            if (operateTarget != noOp) {
                                target = operateTarget
                            } else {
                                val externalTarget: TaskHelper = if (outerSnapshot != null) {
                                    val hasMore = when (direction) {
                                        Direction.NEXT -> outerSnapshot.hasNext
                                        Direction.PREV -> outerSnapshot.hasPrev
                                    }
                                    // If the outer list has no further item in this direction,
                                    // target stays NoOp.
                                    if (hasMore) SwitchExternal(direction) else noOp
                                } else {
                                    noOp
                                }
                                if (externalTarget != noOp) {
                                    target = externalTarget
                                }
                            }
                        }
                    }
                }
            }
        }

        // Execute the navigation target
        val navigationTarget = target
        // Execution reads its contexts from the executor, not from the facade's own fields.
        val executor = navigationExecutorLazy.value as AudioPlayerNavigationExecutor
        // Maps to the recommend manager's direction type. The pending detail and operate records
        // convert it back with toEngineDirection before comparing.
        val recommendDirection = when (direction) {
            Direction.NEXT -> NavigationDirection.NEXT
            Direction.PREV -> NavigationDirection.PREV
        }
        val executorPlayback = executor.playbackContext
        when (sourceType) {
            // Download entries act only on SwitchWithinAlbum and SwitchDownloadAlbum. Any other
            // target, or a missing page or subject, does nothing, and the controller fallback is
            // not used.
            PlayerSourceType.DOWNLOAD -> run download@{
                // The album page is fetched again through the executor's provider rather than
                // taken from the snapshot.
                val downloadPageData = executor.downloadPageDataProvider.invoke(currentSubject) ?: return@download
                val sortedSubjects = (downloadPageData.subjectList ?: emptyList())
                    .sortedBy { it.belongToAlbum?.ep }
                val playDownloadSubject = executor.playDownloadSubject
                if (navigationTarget is SwitchWithinAlbum) {
                    // The index refers to the same ep-sorted list the decide stage measured. An
                    // index past the end ends the move.
                    val targetSubject = sortedSubjects.getOrNull(navigationTarget.targetIndex) ?: return@download
                    playDownloadSubject.invoke(downloadPageData, targetSubject)
                    return@download
                }
                if (navigationTarget is SwitchDownloadAlbum) {
                    val pages = executorPlayback.pageManager.pages
                    // targetRealPosition is a page index. The page is reached by its album id
                    // through toPage, and a page with no album id ends the move.
                    val targetPageData = pages.getOrNull(navigationTarget.targetRealPosition)
                    val targetAlbumId = targetPageData?.albumId ?: ""
                    if (targetAlbumId.length == 0) return@download
                    val pageManager = executorPlayback.pageManager
                    pageManager.toPage(targetAlbumId)
                    // Uses whichever page the manager is on after toPage, and plays its first or
                    // last subject by episode, as pick says.
                    val currentPageData = pageManager.getCurrentPage() ?: return@download
                    val albumSubjects = (currentPageData.subjectList ?: emptyList())
                        .sortedBy { it.belongToAlbum?.ep }
                    val pickedSubject = when (navigationTarget.pick) {
                        DownloadPick.FIRST -> albumSubjects.firstOrNull()
                        DownloadPick.LAST -> albumSubjects.lastOrNull()
                    } ?: return@download
                    playDownloadSubject.invoke(currentPageData, pickedSubject)
                }
            }
            else -> run other@{
                // The order is detail handling, then playlist handling, then the controller's own
                // next or previous. Each stage returns once it acts.
                val subjectSwitcher = executor.subjectSwitcher
                val executorNavigation = executor.navigationContext
                val executorActions = executor.playerActions
                // Mirrors the detail decide rule. A detail target that cannot be carried out, such
                // as an index with no subject, falls through to the later stages.
                if (isFromDetail && isSameAlbum) {
                    val detailAlbumId = detailSnapshot?.albumId ?: ""
                    // An empty detail album id skips the whole detail block.
                    if (detailAlbumId.length != 0) {
                        val albumSubjects = pageData.subjectList
                            ?.filter { it.belongToAlbum?.albumId == detailAlbumId }
                            ?.sortedBy { it.belongToAlbum?.ep }
                            ?: emptyList()
                        if (navigationTarget is SwitchWithinAlbum) {
                            val targetSubject = albumSubjects.getOrNull(navigationTarget.targetIndex)
                            if (targetSubject != null) {
                                // Saves the page to the history store before any of its fields
                                // change.
                                subjectSwitcher.historyRecorder.store.save(pageData)
                                val targetSubjectId = targetSubject.subjectId ?: ""
                                val firstAlbumId = albumSubjects.firstOrNull()?.belongToAlbum?.albumId ?: ""
                                if (firstAlbumId.length != 0) {
                                    // pageAlbumId now names the album being played and is passed
                                    // to the switch and episode callbacks.
                                    pageAlbumId = firstAlbumId
                                }
                                val switchActions = subjectSwitcher.playerActions
                                switchActions.onSubjectSwitched.invoke(targetSubject, targetSubjectId, pageAlbumId)
                                // The episode-change callback runs only with a non-empty album id
                                // and uses ep 1 when unknown. onEpisodeSelected below uses 0 when
                                // unknown.
                                if (pageAlbumId.length > 0) {
                                    switchActions.onAlbumEpisodeChanged.invoke(pageAlbumId, targetSubject.belongToAlbum?.ep ?: 1)
                                }
                                // The new subject is written to the page data, the page manager,
                                // the controller and the player state, in that order, before the
                                // listeners below run.
                                pageData.playerSubject = targetSubject
                                val switchPlayback = subjectSwitcher.playbackContext
                                switchPlayback.pageManager.updateCurrentSubject(targetSubject)
                                val switchController = switchPlayback.playbackController
                                switchController.currentSubject = targetSubject
                                val switchPlayerState = switchPlayback.playerState
                                switchPlayerState.setCurrentSubject(targetSubject)
                                // The page's subject list is replaced by a mutable copy holding
                                // only this album's subjects in episode order, so later snapshots
                                // of this page see just that album.
                                val switchedSubjects = albumSubjects.toMutableList()
                                pageData.subjectList = switchedSubjects
                                switchPlayerState.setSubjectList(switchedSubjects)
                                switchActions.onPageDataUpdated.invoke(pageData, targetSubject)
                                switchActions.onSubjectUpdated.invoke(targetSubject)
                                switchActions.onSubjectReported.invoke(pageData, targetSubject)
                                // buildPlaylist turns the album list into the playlist that
                                // replaces the current one.
                                val playlist = switchActions.buildPlaylist.invoke(switchedSubjects)
                                switchActions.updatePlaylist.invoke(playlist)
                                switchActions.onEpisodeSelected.invoke(targetSubjectId, targetSubject.belongToAlbum?.ep ?: 0)
                                // A subject whose download item has an empty uri is not played
                                // now. Loading is shown and its sound info is fetched with true as
                                // the second argument. Playback, onPlaybackStarted and onSwitched
                                // are skipped on this path.
                                if (TaskHelper.toDownloadItem(targetSubject).uri.length == 0) {
                                    switchActions.showLoading.invoke()
                                    switchPlayback.soundInfoViewModel.getSoundInfo(targetSubjectId, true)
                                    return@other
                                }
                                switchController.play(targetSubject)
                                subjectSwitcher.uiActions.onPlaybackStarted.invoke()
                                subjectSwitcher.onSwitched.invoke(pageData, targetSubject)
                                return@other
                            }
                        } else {
                            // Requests for the detail album are deduplicated against the pending
                            // "detail_album" record. A record with the same direction, album and
                            // loadMore means one request is already recorded, and nothing more is
                            // done.
                            if (navigationTarget is RequestAlbumList) {
                                if (navigationTarget.loadMore) {
                                    // The load-more path reads and writes pendingMap directly. The
                                    // fresh-list path below goes through getPending and
                                    // putPending.
                                    val pendingDetail = executorNavigation.pendingActions.pendingMap.get("detail_album") as? DetailAlbum
                                    if (pendingDetail != null
                                        && pendingDetail.direction == AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                                        && pendingDetail.albumId == detailAlbumId && pendingDetail.loadMore
                                    ) {
                                        return@other
                                    }
                                    val requestDirection = AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                                    val newPending = DetailAlbum(requestDirection, detailAlbumId, true)
                                    executorNavigation.pendingActions.pendingMap.put("detail_album", newPending)
                                    // The current episode, or 1 when unknown, is passed to both
                                    // setCurrentIndex and loadAlbumSubjects. For ep 7, both
                                    // receive 7, and loadMore is true.
                                    val episodeNumber = currentSubject.belongToAlbum?.ep ?: 1
                                    executorActions.showLoading.invoke()
                                    executorPlayback.soundInfoViewModel.updateAlbumId(detailAlbumId)
                                    val soundInfoViewModel = executorPlayback.soundInfoViewModel
                                    soundInfoViewModel.setCurrentIndex(episodeNumber)
                                    soundInfoViewModel.loadAlbumSubjects(episodeNumber, detailAlbumId, true)
                                    return@other
                                }
                                // The same duplicate check for a fresh list, matching loadMore
                                // false.
                                val pendingDetail = executorNavigation.pendingActions.getPending("detail_album") as? DetailAlbum
                                if (pendingDetail != null
                                    && pendingDetail.direction == AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                                    && pendingDetail.albumId == detailAlbumId && !pendingDetail.loadMore
                                ) {
                                    return@other
                                }
                                val requestDirection = AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                                val newPending = DetailAlbum(requestDirection, detailAlbumId, false)
                                // The record is stored before the load starts, so a repeat request
                                // in the meantime finds it and returns.
                                executorNavigation.pendingActions.putPending("detail_album", newPending)
                                val episodeNumber = currentSubject.belongToAlbum?.ep ?: 1
                                executorActions.showLoading.invoke()
                                executorPlayback.soundInfoViewModel.updateAlbumId(detailAlbumId)
                                val soundInfoViewModel = executorPlayback.soundInfoViewModel
                                soundInfoViewModel.setCurrentIndex(episodeNumber)
                                soundInfoViewModel.loadAlbumSubjects(episodeNumber, detailAlbumId, false)
                                return@other
                            }
                            // LoopToFirst plays the first subject of the ep-sorted album, by the
                            // same steps as an in-album switch.
                            if (navigationTarget == loopToFirst) {
                                val targetSubject = albumSubjects.firstOrNull()
                                if (targetSubject != null) {
                                    subjectSwitcher.historyRecorder.store.save(pageData)
                                    val targetSubjectId = targetSubject.subjectId ?: ""
                                    val firstAlbumId = albumSubjects.firstOrNull()?.belongToAlbum?.albumId ?: ""
                                    if (firstAlbumId.length != 0) {
                                        pageAlbumId = firstAlbumId
                                    }
                                    val switchActions = subjectSwitcher.playerActions
                                    switchActions.onSubjectSwitched.invoke(targetSubject, targetSubjectId, pageAlbumId)
                                    if (pageAlbumId.length > 0) {
                                        switchActions.onAlbumEpisodeChanged.invoke(pageAlbumId, targetSubject.belongToAlbum?.ep ?: 1)
                                    }
                                    pageData.playerSubject = targetSubject
                                    val switchPlayback = subjectSwitcher.playbackContext
                                    switchPlayback.pageManager.updateCurrentSubject(targetSubject)
                                    val switchController = switchPlayback.playbackController
                                    switchController.currentSubject = targetSubject
                                    val switchPlayerState = switchPlayback.playerState
                                    switchPlayerState.setCurrentSubject(targetSubject)
                                    val switchedSubjects = albumSubjects.toMutableList()
                                    pageData.subjectList = switchedSubjects
                                    switchPlayerState.setSubjectList(switchedSubjects)
                                    switchActions.onPageDataUpdated.invoke(pageData, targetSubject)
                                    switchActions.onSubjectUpdated.invoke(targetSubject)
                                    switchActions.onSubjectReported.invoke(pageData, targetSubject)
                                    val playlist = switchActions.buildPlaylist.invoke(switchedSubjects)
                                    switchActions.updatePlaylist.invoke(playlist)
                                    switchActions.onEpisodeSelected.invoke(targetSubjectId, targetSubject.belongToAlbum?.ep ?: 0)
                                    if (TaskHelper.toDownloadItem(targetSubject).uri.length == 0) {
                                        switchActions.showLoading.invoke()
                                        switchPlayback.soundInfoViewModel.getSoundInfo(targetSubjectId, true)
                                        return@other
                                    }
                                    switchController.play(targetSubject)
                                    subjectSwitcher.uiActions.onPlaybackStarted.invoke()
                                    subjectSwitcher.onSwitched.invoke(pageData, targetSubject)
                                    return@other
                                }
                            }
                        }
                    }
                }

                // Works out operateAlbumId again from the current page and subject. Operate pages
                // that are not album entries take the page's album id, else the subject's.
                // Listen-now, favorite and history prefer the subject's album, else the page's.
                // Other sources get an empty id.
                if (entryContext.isPlaylistSource() && !isIndependent) {
                    if (sourceType != PlayerSourceType.OPERATE || !PageDataUtils.isAlbumEntry(pageData)) {
                        if (sourceType == PlayerSourceType.OPERATE) {
                            operateAlbumId = if (pageAlbumId.length == 0) {
                                currentSubject.belongToAlbum?.albumId ?: ""
                            } else {
                                pageAlbumId
                            }
                        } else if (sourceType == PlayerSourceType.LISTEN_NOW) {
                            val belongAlbumId = currentSubject.belongToAlbum?.albumId ?: ""
                            operateAlbumId = if (belongAlbumId.length != 0) belongAlbumId else pageAlbumId
                        } else if (sourceType != PlayerSourceType.FAVORITE && sourceType != PlayerSourceType.HISTORY) {
                            operateAlbumId = ""
                        } else {
                            val belongAlbumId = currentSubject.belongToAlbum?.albumId ?: ""
                            operateAlbumId = if (belongAlbumId.length != 0) belongAlbumId else pageAlbumId
                        }
                    } else {
                        // For album-entry operate pages, the page's or subject's album id replaces
                        // the page's operateAlbumId only when it is non-empty.
                        val resolvedAlbumId = if (pageAlbumId.length == 0) {
                            currentSubject.belongToAlbum?.albumId ?: ""
                        } else {
                            pageAlbumId
                        }
                        if (resolvedAlbumId.length != 0) {
                            operateAlbumId = resolvedAlbumId
                        }
                    }

                    // Records whether this block acted. When it is false, the controller's own
                    // next or previous runs.
                    val handled: Boolean
                    if (navigationTarget is SwitchWithinAlbum) {
                        // An empty album id, or an index with no subject, leaves the move
                        // unhandled.
                        if (operateAlbumId.length == 0) {
                            handled = false
                        } else {
                            val albumSubjects = pageData.subjectList
                                ?.filter { it.belongToAlbum?.albumId == operateAlbumId }
                                ?.sortedBy { it.belongToAlbum?.ep }
                                ?: emptyList()
                            val targetSubject = albumSubjects.getOrNull(navigationTarget.targetIndex)
                            if (targetSubject == null) {
                                handled = false
                            } else {
                                // Same switch steps as the detail path, except that it sets
                                // handled instead of returning.
                                subjectSwitcher.historyRecorder.store.save(pageData)
                                val targetSubjectId = targetSubject.subjectId ?: ""
                                val firstAlbumId = albumSubjects.firstOrNull()?.belongToAlbum?.albumId ?: ""
                                if (firstAlbumId.length != 0) {
                                    pageAlbumId = firstAlbumId
                                }
                                val switchActions = subjectSwitcher.playerActions
                                switchActions.onSubjectSwitched.invoke(targetSubject, targetSubjectId, pageAlbumId)
                                if (pageAlbumId.length > 0) {
                                    switchActions.onAlbumEpisodeChanged.invoke(pageAlbumId, targetSubject.belongToAlbum?.ep ?: 1)
                                }
                                pageData.playerSubject = targetSubject
                                val switchPlayback = subjectSwitcher.playbackContext
                                switchPlayback.pageManager.updateCurrentSubject(targetSubject)
                                val switchController = switchPlayback.playbackController
                                switchController.currentSubject = targetSubject
                                val switchPlayerState = switchPlayback.playerState
                                switchPlayerState.setCurrentSubject(targetSubject)
                                val switchedSubjects = albumSubjects.toMutableList()
                                pageData.subjectList = switchedSubjects
                                switchPlayerState.setSubjectList(switchedSubjects)
                                switchActions.onPageDataUpdated.invoke(pageData, targetSubject)
                                switchActions.onSubjectUpdated.invoke(targetSubject)
                                switchActions.onSubjectReported.invoke(pageData, targetSubject)
                                val playlist = switchActions.buildPlaylist.invoke(switchedSubjects)
                                switchActions.updatePlaylist.invoke(playlist)
                                switchActions.onEpisodeSelected.invoke(targetSubjectId, targetSubject.belongToAlbum?.ep ?: 0)
                                if (TaskHelper.toDownloadItem(targetSubject).uri.length == 0) {
                                    switchActions.showLoading.invoke()
                                    switchPlayback.soundInfoViewModel.getSoundInfo(targetSubjectId, true)
                                } else {
                                    switchController.play(targetSubject)
                                    subjectSwitcher.uiActions.onPlaybackStarted.invoke()
                                    subjectSwitcher.onSwitched.invoke(pageData, targetSubject)
                                }
                                handled = true
                            }
                        }
                    } else if (navigationTarget is RequestAlbumList) {
                        if (operateAlbumId.length == 0) {
                            handled = false
                        } else {
                            // A request matching the pending "operate_album" record in direction,
                            // album and loadMore only calls onAlbumRequested again and does not
                            // load again.
                            val pendingOperate = executorNavigation.pendingActions.getPending("operate_album") as? OperateAlbum
                            val pendingDirection = pendingOperate?.direction
                            val requestDirection = AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                            val loadMore = navigationTarget.loadMore
                            val executorUiActions = executor.uiActions
                            if (pendingOperate != null && pendingDirection == requestDirection
                                && pendingOperate.albumId == operateAlbumId && pendingOperate.loadMore == loadMore
                            ) {
                                executorUiActions.onAlbumRequested.invoke()
                            } else {
                                val newDirection = AudioPlayerNavigationExecutor.toEngineDirection(recommendDirection)
                                // Otherwise the record is replaced, the UI is told, loading is
                                // shown and the album is loaded from the current episode, or from
                                // 1 when unknown.
                                val newPending = OperateAlbum(newDirection, operateAlbumId, loadMore)
                                executorNavigation.pendingActions.putPending("operate_album", newPending)
                                executorUiActions.onAlbumRequested.invoke()
                                val episodeNumber = currentSubject.belongToAlbum?.ep ?: 1
                                executorActions.showLoading.invoke()
                                executorPlayback.soundInfoViewModel.updateAlbumId(operateAlbumId)
                                val soundInfoViewModel = executorPlayback.soundInfoViewModel
                                soundInfoViewModel.setCurrentIndex(episodeNumber)
                                soundInfoViewModel.loadAlbumSubjects(episodeNumber, operateAlbumId, loadMore)
                            }
                            // Any request with a non-empty album id counts as handled, even a
                            // duplicate.
                            handled = true
                        }
                    } else if (navigationTarget !is SwitchExternal) {
                        handled = false
                    } else if (sourceType != PlayerSourceType.FAVORITE && sourceType != PlayerSourceType.HISTORY) {
                        // Sources other than favorite and history let the executor's
                        // navigateExternal decide, and its result becomes the handled flag.
                        handled = executor.navigateExternal(recommendDirection)
                    } else {
                        // Favorite and history sources cycle pages instead. Example: with 4 pages
                        // and current index 3, NEXT selects (3 + 1) % 4 = 0. With one page or
                        // none, the move is unhandled.
                        val pageCount = executorPlayback.pageManager.getPageCount()
                        if (pageCount <= 1) {
                            handled = false
                        } else {
                            val pageManager = executorPlayback.pageManager
                            // coerceIn keeps a stale index within 0..pageCount-1 before wrapping.
                            val currentPage = pageManager.getCurrentIndex().coerceIn(0, pageCount - 1)
                            val targetPage = when (recommendDirection) {
                                NavigationDirection.NEXT -> (currentPage + 1) % pageCount
                                NavigationDirection.PREV -> (currentPage - 1 + pageCount) % pageCount
                            }
                            // Only the page index is changed here. No subject is picked in this
                            // method.
                            pageManager.selectPage(targetPage)
                            handled = true
                        }
                    }
                    if (handled) {
                        return@other
                    }
                }

                // The controller fallback. Each call returns whether a move happened.
                val moved = when (recommendDirection) {
                    NavigationDirection.NEXT -> executorPlayback.playbackController.playNext()
                    NavigationDirection.PREV -> executorPlayback.playbackController.playPrevious()
                }
                // With no move, a recommendation for the current page in this direction is
                // requested, with true as the third argument, and loading is shown. With no
                // current page, nothing is requested.
                if (!moved) {
                    val recommendHandler = executor.navigationRecommendHandler
                    val handlerNavigation = recommendHandler.navigationContext
                    val isRequesting = handlerNavigation.recommendManager.requesting
                    // Logs whether the recommend manager was already requesting. The request below
                    // is sent either way.
                    Logger.d(
                        "NavigationRecommendHandler",
                        "handlePending: direction=$recommendDirection, isRequesting=$isRequesting",
                        false
                    )
                    val currentPageData = recommendHandler.playbackContext.pageManager.getCurrentPage() ?: return@other
                    handlerNavigation.recommendManager.requestForNavigation(currentPageData, recommendDirection, true)
                    recommendHandler.playerActions.showLoading.invoke()
                    return@other
                }
                // After a move, the controller's current subject is copied into the player state.
                // A null subject leaves the state unchanged.
                val nextSubject = executorPlayback.playbackController.currentSubject
                if (nextSubject != null) {
                    executorPlayback.playerState.setCurrentSubject(nextSubject)
                }
            }
        }
    }

    // Hooks the pager, page manager, adapter and observers to callbacks that route back into this
    // facade by numeric id. Every registration up to the observers link happens even when activity
    // is null. Only that last link is skipped.
    fun bindObservers(
        activity: AudioPlayerActivity?,
        pageAdapter: PlayerPagerAdapter,
        reportingHelper: app.player.uploader.UploaderInfoUpdater,
        reportCollector: PlayerFunction?,
        pagerListener: AudioPlayerDelegateFactory?
    ) {
        val context = playbackContext
        val pageManager = context.pageManager
        val pageSelectedCallback = FacadeCallback(this, 3)
        val pageSelectionListener = PageSelectionListener(pageManager, pageSelectedCallback)
        // The selection listener wraps the page manager and a callback with id 3. It is registered
        // on the page manager's own ViewPager, separately from the pager linker's pager below.
        pageManager.viewPager.registerOnPageChangeCallback(pageSelectionListener)
        // The attach listener gets id 4 and holds both the facade and the adapter.
        pageAdapter.pageAttachListener = DetailActionFunction(4, this, pageAdapter)
        val pageCountCallback = CallbackDispatcher(13, this, reportCollector)
        val countingPageManager = context.pageManager
        countingPageManager.onPageCountChanged = pageCountCallback
        // Called once right away with the current page count, so the collector starts from the
        // present size and then follows changes through onPageCountChanged.
        pageCountCallback.invoke(countingPageManager.pages.size)
        // This callback takes the reporting helper first and the facade second.
        val dragStartCallback = DetailActionFunction(3, reportingHelper, this)
        val pagerLinker = uiContext.pagerLinker
        val edgeReachedCallback = FacadeCallback(this, 9)
        val scrollStateCallback = FacadeSupplier(this, 10)
        val pageSwitchedCallback = FacadeSupplier(this, 12)
        val pageSelectedListener = FacadeCallback(this, 10)
        // Each of the five linker listener slots gets a separate callback, told apart by id. The
        // linker's own pageCallback is then registered on its pager.
        pagerLinker.onPageSelectedListener = edgeReachedCallback
        pagerLinker.onPageSwitchedListener = dragStartCallback
        pagerLinker.onEdgeReachedListener = scrollStateCallback
        pagerLinker.onDragStartListener = pageSwitchedCallback
        pagerLinker.onScrollStateListener = pageSelectedListener
        pagerLinker.pager.registerOnPageChangeCallback(pagerLinker.pageCallback)
        // The receiver lazy is read before activity is checked, so the ObserversLinker is built
        // even when activity is null and the method returns.
        val linksCallback = FacadeCallback(this, 0)
        (observersLinkerLazy.value as ObserversLinker).bindObservers(
            activity ?: return,
            FacadeCallback(this, 6),
            FacadeListener(this, 4),
            FacadeCallback(this, 7),
            (playbackEventHandlerLazy.value as PlaybackEventHandler)::onSubjectChanged,
            FacadeCallback(this, 8),
            linksCallback
        )
    }
}
