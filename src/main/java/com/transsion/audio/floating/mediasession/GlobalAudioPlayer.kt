package com.transsion.audio.floating.mediasession

import android.support.v4.media.session.MediaSessionCompat
import com.transsion.audio.floating.floatingview.FloatingViewManager

/**
 * The media session's callback set by [MediaService]: transport controls from the notification,
 * headsets and other controllers drive the floating player the same way the media buttons do in
 * [MusicIntentReceiver].
 */
class GlobalAudioPlayer(
    private val session: MediaSessionCompat,
    private val service: MediaService
) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        FloatingViewManager.player?.play()
        FloatingViewManager.play()
    }

    override fun onPause() {
        FloatingViewManager.player?.pause()
        FloatingViewManager.pause()
    }

    override fun onStop() {
        // The player is released first, and then the floating view is switched to paused.
        FloatingViewManager.player?.release()
        FloatingViewManager.pause()
    }

    override fun onSkipToNext() {
        FloatingViewManager.playbackCallback?.skipToNext(SkipCallback(0))
    }

    override fun onSkipToPrevious() {
        FloatingViewManager.playbackCallback?.skipToPrevious(SkipCallback(1))
    }

    override fun onSeekTo(pos: Long) {
        FloatingViewManager.player?.seekTo(pos)
    }
}
