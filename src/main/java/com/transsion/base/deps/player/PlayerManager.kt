package com.transsion.base.deps.player

/** The app's audio player as the album and subject screens see it: the loaded item and whether it plays. */
object PlayerManager {
    /** The loaded item (with its subject id), or null. */
    val currentMedia
        get() = GlobalAudioPlayer.getCurrentDataSource()?.mediaItem

    fun isPlaying(): Boolean = GlobalAudioPlayer.isPlaying()
}
