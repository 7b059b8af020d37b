package app.playback

import android.os.Handler
import androidx.media3.exoplayer.ExoPlayer

/**
 * A video player wrapper as its log listener, subtitle task and progress tick see it: the player,
 * the values picked from the current tracks, the subtitle parser and the progress listeners that
 * a 500 ms tick on [handler] feeds while playing.
 */
interface PlaybackHost {
    val tag: String

    val player: ExoPlayer?

    /** The subtitle parser of the current source, if any. */
    val parser: Any?

    /** The value taken from the last video format of the tracks. */
    var primaryFormatValue: Any?

    /** The value taken from the last audio format of the tracks. */
    var secondaryFormatValue: Any?

    var curVideoMimeType: String?

    val progressListeners: List<ProgressListener>

    val handler: Handler

    /** The progress tick; it re-posts itself while the player plays. */
    val progressRunnable: Runnable

    fun getDuration(): Long

    fun currentMediaSource(): Any?

    fun setMediaSource(source: Any)

    fun prepare()

    fun interface ProgressListener {
        fun onProgress(position: Long, duration: Long)
    }
}
