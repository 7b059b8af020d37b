package navigationflow

import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData

/**
 * Plays a downloaded subject of a download page (the navigation executor's download step): the
 * page, page manager, controller and player state take the subject, the page's downloads become
 * the playlist in episode order, and playback starts from the local file.
 */
class DownloadSubjectPlayer(
    private val playbackContext: PlaybackContext,
    private val playerActions: PlayerBundle,
    private val uiActions: PlayerControllerHolder
) : (PageItemData, PlayerSubject) -> Unit {

    override fun invoke(pageData: PageItemData, subject: PlayerSubject) {
        val subjectId = subject.subjectId ?: ""
        val albumId = (subject.belongToAlbum?.albumId ?: "").ifEmpty { pageData.albumId }
        playerActions.onSubjectSwitched.invoke(subject, subjectId, albumId)
        pageData.playerSubject = subject
        playbackContext.pageManager.updateCurrentSubject(subject)
        val controller = playbackContext.playbackController
        controller.currentSubject = subject
        val playerState = playbackContext.playerState
        playerState.setCurrentSubject(subject)
        // The same episode order the navigation picked the subject from.
        val subjects = (pageData.subjectList ?: listOf(subject)).sortedBy { it.belongToAlbum?.ep }
        playerState.setSubjectList(subjects)
        playerActions.onPageDataUpdated.invoke(pageData, subject)
        playerActions.onSubjectUpdated.invoke(subject)
        playerActions.onSubjectReported.invoke(pageData, subject)
        playerActions.updatePlaylist.invoke(playerActions.buildPlaylist.invoke(subjects))
        playerActions.onEpisodeSelected.invoke(subjectId, subject.belongToAlbum?.ep ?: 0)
        controller.play(subject)
        uiActions.onPlaybackStarted.invoke()
    }
}
