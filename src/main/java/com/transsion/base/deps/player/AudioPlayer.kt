package com.transsion.base.deps.player

/** The app's audio player as the list screens see it: what is loaded, whether it plays, and pause. */
object AudioPlayer {
    /** The loaded source (its id is the subject's), or null. */
    val current
        get() = GlobalAudioPlayer.getCurrentDataSource()

    fun isPlaying(): Boolean = GlobalAudioPlayer.isPlaying()

    fun pause() {
        GlobalAudioPlayer.pausePlayback()
    }

    /** Resumes the loaded source. */
    fun play() {
        GlobalAudioPlayer.play()
    }
}
