package callbacks

import com.transsion.fm.player.core.facade.PlayerComponentFactory
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.player.core.handler.NavigationRecommendHandler
import navigationflow.AudioPlayerNavigationExecutor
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
        3 -> PlayerComponentFactory(facade, 2).invoke()
        8 -> PlayerComponentFactory(facade, 1).invoke()
        6 -> NavigationRecommendHandler(facade.navigationContext, facade.playbackContext, facade.playerActions)
        11 -> facade.uiContext.pagerLinker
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
        17 -> facade.navigationContext.recommendManager
        else -> throw IllegalStateException("PlayerFacade collaborator $kind is not built by this version")
    }
}
