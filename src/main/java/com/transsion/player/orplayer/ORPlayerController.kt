package com.transsion.player.orplayer

import com.transsion.player.mediasession.MediaSessionManager

/** Plays and pauses through the player it wraps; a controller with no player does nothing. */
class ORPlayerController(var player: ORExoPlayer?) {

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    /** Next goes through the media session manager, as the media buttons' next does. */
    fun next() {
        MediaSessionManager.getInstance().execute { it.playNext() }
    }
}
