package app.context

import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController
import com.transsion.player.player.viewmodel.AudioPlayerViewModel

/**
 * 播放流程核心依赖集合。
 */
data class PlaybackContext(
    val pageManager: PageManager,
    val playbackController: AudioPlaybackController,
    val uiCoordinator: PlayerSubjectController,
    val soundInfoViewModel: SoundInfoViewModel,
    val audioPlayerViewModel: AudioPlayerViewModel,
) {
    /** The page-side player state (the coordinator), as the navigation steps name it. */
    val playerState: PlayerSubjectController get() = uiCoordinator
}
