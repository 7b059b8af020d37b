package callbacks

import app.player.action.ExtraActions
import app.player.action.PlayerActionDispatcher
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.RecommendState
import com.transsion.fm.player.core.MessageDispatcher
import com.transsion.fm.player.core.facade.AlbumNavigationPreloadFunction
import com.transsion.fm.player.core.facade.PlayerComponentFactory
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.core.handler.NavigationRecommendHandler
import com.transsion.fm.player.core.handler.PlaybackEventHandler
import com.transsion.fm.player.core.handler.PlayerContexts
import com.transsion.fm.player.core.linker.ObserversLinker
import com.transsion.fm.player.core.navigation.NavigationEngine.Direction
import navigationflow.AudioPlayerNavigationExecutor
import navigationflow.DownloadSubjectPlayer
import navigationflow.PageHistoryRecorder
import navigationflow.SubjectSwitcher
import player.navigation.NavigationCallbacksLinker

/**
 * Builds one of the player facade's lazily created collaborators; [kind] picks which (the facade
 * keeps each in a lazy holder named after it). Every call builds a new object from the facade's
 * current fields.
 */
class FacadeSupplier(
    private val facade: PlayerFacade,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The player contexts bundle, the page-data holder and the page playback handler are
        // what PlayerComponentFactory builds (its cases 0, 1 and any other).
        0 -> PlayerComponentFactory(facade, 0).invoke()
        // The placeholder answers of an operation album (the observers' placeholder callback).
        1 -> PlaybackEventHandler(facade.navigationContextsLazy.value as PlayerContexts)
        3 -> PlayerComponentFactory(facade, 2).invoke()
        8 -> PlayerComponentFactory(facade, 1).invoke()
        6 -> NavigationRecommendHandler(facade.navigationContext, facade.playbackContext, facade.playerActions)
        // The pager linker's edge callback: a drag ended on the last page without moving, so the
        // page after it is asked for again; a recommend request that failed is forced to retry.
        10 -> {
            val page = facade.playbackContext.pageManager.getCurrentPage()
            val failed = facade.navigationContext.recommendManager.state == RecommendState.LOAD_FAILED
            if (page != null) facade.historyLazy.value.checkAndLoadNextPage(page, failed)
            Unit
        }
        11 -> facade.uiContext.pagerLinker
        // The pager linker's drag-start callback (only while the swipe guide is not animating):
        // the user swipes by hand, so a guide still on screen is taken away.
        12 -> facade.uiContext.swipeGuideController.cancelGuide()
        13 -> {
            val recommendNavigator = facade.recommendLazy.value
            @Suppress("UNCHECKED_CAST")
            AudioPlayerNavigationExecutor(
                facade.playbackContext,
                facade.navigationContext,
                facade.playerActions,
                facade.uiActions,
                facade.navigationRecommendHandlerLazy.value as NavigationRecommendHandler,
                facade.downloadPageNavigatorLazy.value as (PlayerSubject) -> PageItemData?,
                DownloadSubjectPlayer(facade.playbackContext, facade.playerActions, facade.uiActions),
                { direction -> recommendNavigator.playAdjacentEpisode(direction) },
                facade.subjectSwitcherLazy.value as SubjectSwitcher
            )
        }
        14 -> {
            val playback = facade.playbackContext
            val navigation = facade.navigationContext
            val outerList = navigation.externalSourceController
            NavigationCallbacksLinker(
                navigation.recommendManager,
                playback.playbackController,
                playback.pageManager,
                playback.uiCoordinator,
                facade.pageAdapterHolder,
                { playback.pageManager.getCurrentIndex() },
                { outerList.z() },
                { outerList.A() },
                { direction -> (facade.navigationExecutorLazy.value as AudioPlayerNavigationExecutor).navigateExternal(direction) },
                facade.playerDataSourceType
            )
        }
        // A switch within the page being played is followed by the boundary recommend preload.
        15 -> SubjectSwitcher(
            facade.playbackContext,
            facade.playerActions,
            facade.uiActions,
            PageHistoryRecorder(),
            AlbumNavigationPreloadFunction(facade.favoriteLazy.value)
        )
        16 -> {
            val playback = facade.playbackContext
            // Player bus commands: queue-next (PausePlayerCommand) and queue-prev
            // (ResumePlayerCommand) navigate, retry (StopPlayerCommand) reloads the initial data.
            val messages = MessageDispatcher(
                playback.playbackController,
                playback.uiCoordinator,
                ExtraActions { facade.navigate(Direction.NEXT) },
                ExtraActions { facade.navigate(Direction.PREV) },
                PlayerActionDispatcher(facade, 2),
                facade.customStateHolder
            )
            ObserversLinker(facade.dataObserver, playback.soundInfoViewModel, messages, playback.audioPlayerViewModel)
        }
        17 -> facade.navigationContext.recommendManager
        // The contexts the placeholder handler works on; once an operation album's placeholder is
        // played, the pending "album is loading" notice is cancelled.
        18 -> PlayerContexts(
            facade.playbackContext,
            facade.navigationContext,
            facade.playerActions,
            facade.uiActions,
            ExtraActions { facade.playProgressHolder() }
        )
        else -> throw IllegalStateException("PlayerFacade collaborator $kind is not built by this version")
    }
}
