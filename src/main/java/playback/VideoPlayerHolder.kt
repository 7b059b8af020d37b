package playback

import androidx.media3.exoplayer.ExoPlayer

/** Holds the player of a video view; null until the view made one, and again once released. */
class VideoPlayerHolder {
    @JvmField var player: ExoPlayer? = null
}
