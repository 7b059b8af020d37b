package callback

import android.os.SystemClock
import app.player5.MediaSource
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import player.PageLifecycle

/**
 * While the radio detail page is shown, re-marks its schedule against the playing item at most
 * once every [intervalSec] seconds of playback progress, so the live program follows the clock.
 */
class ActivityCallbackPoller(val activity: RadioDetailActivity, val intervalSec: Int) : PageLifecycle {
    private var lastTick = 0L

    override fun onProgress(progress: Long, mediaSource: MediaSource?) {
        val now = SystemClock.elapsedRealtime()
        if (lastTick != 0L && now - lastTick < intervalSec * 1000L) return
        lastTick = now
        val current = GlobalAudioPlayer.currentItem
        activity.viewModel.emitPair(current?.subjectId ?: "", if (GlobalAudioPlayer.isPlaying()) 1 else 0)
    }
}
