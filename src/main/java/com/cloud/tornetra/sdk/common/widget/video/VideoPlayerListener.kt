/*
 * Bridges player events to an AdVideoView: each Player.Listener callback logs, updates the view's
 * cover image or progress polling, and forwards the event to the view's optional playbackListener.
 * The first switch into playing is reported once per view through the shared hasStarted flag,
 * which also gates registering the ad with VideoMeasureManager. The view's progressRunnable is
 * posted while playing and removed on pause and at the end.
 */
package com.cloud.tornetra.sdk.common.widget.video

import android.view.View
import com.cloud.hisavana.sdk.AdHolder
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.common.activity.DispatchRunnable
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.hisavana.sdk.manager.VideoMeasureManager
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import java.lang.ref.WeakReference

class VideoPlayerListener(val videoView: AdVideoView) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        AdLogger.getInstance().d(TAG, "onIsPlayingChanged  -----> isPlaying = $isPlaying")
        if (isPlaying) {
            videoView.playbackListener?.let {
                // hasStarted lives on the view and is set before the callback, so
                // onPlaybackStarted fires only once even if playback pauses and resumes; with no
                // playbackListener neither the start nor measurement is recorded.
                if (!videoView.hasStarted) {
                    videoView.hasStarted = true
                    it.onPlaybackStarted()
                    if (videoView.measureEnabled) {
                        // Register the ad with the measure manager, holding the view and listener weakly
                        val holder = AdHolder()
                        holder.ad = videoView.ad
                        holder.viewRef = WeakReference(videoView)
                        holder.listenerRef = WeakReference(videoView.measureListener)
                        AdLogger.getInstance().d("VideoMeasureManager", "-------------> add video ad measure")
                        VideoMeasureManager.handler.post(DispatchRunnable(holder, 3))
                    }
                }
            }
            // Hiding the cover reveals the live video, which onPlayerError may have covered with a
            // frozen frame.
            videoView.coverImage.visibility = View.GONE
            videoView.post(videoView.progressRunnable)
        } else {
            // Removing the runnable stops progress reports while paused or stalled.
            videoView.removeCallbacks(videoView.progressRunnable)
        }
        videoView.playbackListener?.onIsPlayingChanged(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                AdLogger.getInstance().d(TAG, "current status is loading.....")
            }
            Player.STATE_READY -> {
                AdLogger.getInstance().d(TAG, "current status is loading completed")
                videoView.playbackListener?.onPrepared()
                // Once ready the video size can be known, so the layout is recomputed.
                AdVideoView.refreshLayout(videoView)
            }
            Player.STATE_ENDED -> {
                AdLogger.getInstance().d(TAG, "current status is playing finished")
                videoView.removeCallbacks(videoView.progressRunnable)
                videoView.playbackListener?.let {
                    // Reports final progress as duration of duration at 100 percent, so a listener
                    // whose last poll saw 29.8 s of 30 s still reaches the end; skipped when
                    // player is null.
                    videoView.player?.apply {
                        it.onProgress(duration, duration, 100)
                        videoView.playbackListener?.onComplete()
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        AdLogger.getInstance().w(TAG, "errorCode == ${error.errorCode}, error message == ${error.message}")
        videoView.playbackListener?.onPlayerError(error)
        // The bitmap is the last frame drawn on the texture; when it is null the cover is left as
        // it was.
        val bitmap = videoView.textureView.bitmap
        if (bitmap != null) {
            videoView.coverImage.setImageBitmap(bitmap)
            videoView.coverImage.visibility = View.VISIBLE
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        AdLogger.getInstance().d(TAG, "onVideoSizeChanged ------> ")
        // Refresh size
        AdVideoView.refreshLayout(videoView)
    }


    override fun onVolumeChanged(volume: Float) {
        AdLogger.getInstance().d(TAG, "onVolumeChanged ----> volume = $volume")
        videoView.playbackListener?.onVolumeChanged(volume)
    }

    private companion object {
        const val TAG = "AdVideoView"
    }
}
