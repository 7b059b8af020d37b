package com.transsion.syvanix.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The video player of the short-drama detail page: one ExoPlayer drawing on the page's surface,
 * and [playbackMonitor], which follows the position while it plays.
 */
class SyvaNixPlaybackHost(context: Context, surfaceView: SurfaceView) {

    var player: ExoPlayer? = ExoPlayer.Builder(context.applicationContext).build().apply {
        setVideoSurfaceView(surfaceView)
    }
        private set

    var playbackMonitor: PlaybackMonitor? = player?.let { PlaybackMonitor(it) }
        private set

    /** Plays [url] from [positionMs]. */
    fun play(url: String, positionMs: Long) {
        val player = player ?: return
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)), positionMs)
        player.prepare()
        player.play()
        playbackMonitor?.start()
    }

    fun pause() {
        player?.pause()
    }

    /** Goes on only where something was set to play. */
    fun resume() {
        val player = player ?: return
        if (player.mediaItemCount > 0) {
            player.play()
            playbackMonitor?.start()
        }
    }

    fun addPlayerListener(listener: Player.Listener) {
        player?.addListener(listener)
    }

    fun removePlayerListener(listener: Player.Listener) {
        player?.removeListener(listener)
    }

    fun release() {
        playbackMonitor?.stopped = true
        playbackMonitor?.stop()
        playbackMonitor = null
        player?.release()
        player = null
    }

    /**
     * Reads the position once a second while the player plays ([position]); once [stopped] is set
     * it is not started again.
     */
    class PlaybackMonitor(private val player: Player) : Runnable {
        @JvmField
        var stopped = false

        @Volatile
        var position = 0L
            private set

        private val handler = Handler(Looper.getMainLooper())

        fun start() {
            if (stopped) return
            handler.removeCallbacks(this)
            handler.post(this)
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            if (stopped) return
            if (player.isPlaying) position = player.currentPosition
            handler.postDelayed(this, 1000L)
        }
    }
}
