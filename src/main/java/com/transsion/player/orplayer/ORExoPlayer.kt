package com.transsion.player.orplayer

import androidx.media3.exoplayer.ExoPlayer

/**
 * The ExoPlayer of one playback and the state flags the app reads about it. The progress timer
 * reports the position while playing.
 */
class ORExoPlayer(var exoPlayer: ExoPlayer?) {
    var isPlaying = false
    var isPrepared = false
    var isBuffering = false
    var progressTimer: ProgressTimer? = null

    fun play() {
        val player = exoPlayer ?: return
        player.play()
        isPlaying = true
        progressTimer?.isStopped = false
    }

    fun pause() {
        val player = exoPlayer ?: return
        player.pause()
        isPlaying = false
        progressTimer?.isStopped = true
    }

    /** Stops the ExoPlayer and its progress timer and clears the state flags. */
    fun stop() {
        progressTimer?.isStopped = true
        exoPlayer?.stop()
        isPlaying = false
        isPrepared = false
        isBuffering = false
        progressTimer?.cancel()
    }
}
