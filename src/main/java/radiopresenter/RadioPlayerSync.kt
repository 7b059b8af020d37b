package radiopresenter

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import player.PageLifecycle

/**
 * Keeps the radio detail page in step with the player while the page is shown: each play state
 * change marks the playing item in the page's schedule.
 */
class RadioPlayerSync(val activity: RadioDetailActivity) {
    /** Told the playing item's id, its album id and whether it plays. */
    val onStateChanged: (String?, String?, Boolean) -> Unit = { id, _, playing ->
        activity.viewModel.emitPair(id ?: "", if (playing) 1 else 0)
    }

    val listener = object : PageLifecycle {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val current = GlobalAudioPlayer.currentItem
            onStateChanged(current?.subjectId, current?.albumId, isPlaying)
        }
    }
}
