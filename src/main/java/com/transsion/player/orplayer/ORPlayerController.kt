package com.transsion.player.orplayer

/** Plays and pauses through the player it wraps; a controller with no player does nothing. */
class ORPlayerController(var player: ORExoPlayer?) {

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }
}
