package playback

import com.transsion.base.deps.player.GlobalAudioPlayer
import floating.view.state.MediaPlayer2

/**
 * The streamed-audio player as the floating view and the media buttons drive it: every command goes
 * to the shared GlobalAudioPlayer. [slot] is the number its one creator (the view-model start-up)
 * gives it; every slot drives the same player.
 */
class AudioPlayOperateListener(val slot: Int) : MediaPlayer2 {

    /** Stop from the notification: the player drops its source and the floating view shows stopped. */
    override fun release() {
        GlobalAudioPlayer.resetPlayer()
    }

    override fun play() {
        GlobalAudioPlayer.play()
    }

    override fun pause() {
        GlobalAudioPlayer.pausePlayback()
    }

    override fun isPlaying(): Boolean = GlobalAudioPlayer.isPlaying()

    override fun getCurrentPosition(): Long = GlobalAudioPlayer.getCurrentPosition()

    override fun getDuration(): Long = GlobalAudioPlayer.getDuration()
}
