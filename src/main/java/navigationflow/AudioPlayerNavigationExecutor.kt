package navigationflow

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.core.handler.NavigationRecommendHandler
import com.transsion.fm.player.core.navigation.NavigationEngine.Direction

/**
 * What the player facade needs to carry out a chosen navigation target: the playback and
 * navigation contexts, the action holders, the handler that asks for recommendations when the
 * controller cannot move, how a download subject is found and played, and the step through the
 * outside list an operate entry came from.
 */
class AudioPlayerNavigationExecutor(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val navigationRecommendHandler: NavigationRecommendHandler,
    val downloadPageDataProvider: (PlayerSubject) -> PageItemData?,
    val playDownloadSubject: (PageItemData, PlayerSubject) -> Unit,
    private val externalStep: (NavigationDirection) -> Boolean,
    /** Switches within the page being played (detail and operate albums). */
    val subjectSwitcher: SubjectSwitcher
) {
    /** Steps to the neighbouring entry of the outside list; false when there is none to go to. */
    fun navigateExternal(direction: NavigationDirection): Boolean = externalStep.invoke(direction)

    companion object {
        /** The recommend manager's direction as the navigation engine names it. */
        @JvmStatic
        fun toEngineDirection(direction: NavigationDirection): Direction = when (direction) {
            NavigationDirection.NEXT -> Direction.NEXT
            NavigationDirection.PREV -> Direction.PREV
        }
    }
}
