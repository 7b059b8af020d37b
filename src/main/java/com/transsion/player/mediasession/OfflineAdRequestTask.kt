package com.transsion.player.mediasession

import android.support.v4.media.session.MediaSessionCompat
import app.factory.PlaybackHolder

/**
 * The media session's callback set by [MediaService]: transport controls from the notification,
 * headsets and other controllers reach the player that is playing now, the same way the media
 * buttons do in [MusicIntentReceiver].
 */
class OfflineAdRequestTask(
    private val session: MediaSessionCompat,
    private val service: MediaService
) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        "OfflineAdRequestTask --> onPlay() --> session active = ${session.isActive}".logCat()
        PlaybackHolder.controller?.play()
    }

    override fun onPause() {
        PlaybackHolder.controller?.pause()
    }

    override fun onStop() {
        PlaybackHolder.controller?.player?.stop()
    }

    override fun onSkipToNext() {
        MediaSessionManager.getInstance().execute { it.playNext() }
    }

    override fun onSkipToPrevious() {
        MediaSessionManager.getInstance().execute { it.playPrev() }
    }

    override fun onSeekTo(pos: Long) {
        PlaybackHolder.controller?.player?.exoPlayer?.seekTo(pos)
    }
}
