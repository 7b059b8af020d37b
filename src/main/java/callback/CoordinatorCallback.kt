package callback

import android.os.Handler
import android.os.Looper
import app.player5.MediaSource
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.player.orplayer.PlayError
import player.PageLifecycle

/**
 * Keeps the listen-now sheet in step with the shared player: a sound that starts becomes the
 * sheet's playing one, a failed one stops showing as playing, and a finished one moves the sheet on
 * to the next playable card. [slot] is the number the sheet registers it under.
 */
class CoordinatorCallback(private val coordinator: PlaybackCoordinator, val slot: Int) : PageLifecycle {

    override fun onVideoStart(mediaSource: MediaSource?) {
        coordinator.viewModel.setCurrentSoundId(GlobalAudioPlayer.currentItem?.subjectId)
    }

    override fun onPlayError(errorInfo: PlayError?, mediaSource: MediaSource?) {
        coordinator.viewModel.clearPlayingIds(GlobalAudioPlayer.currentItem?.subjectId)
    }

    /** The next card plays on the main thread, whichever thread the player reports from. */
    override fun onCompletion(mediaSource: MediaSource?) {
        Handler(Looper.getMainLooper()).post { coordinator.autoPlayNext("scene_listen_now_complete") }
    }
}
