package com.cloud.hisavana.sdk.common.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.tornetra.sdk.VideoAdPlaybackListener
import com.google.android.exoplayer2.ExoPlayer

/**
 * The video of a video ad: the player draws into [textureView], [coverImage] covers it until
 * playback starts (and shows the last frame after a player error), and [companionView] holds the
 * companion image once it has loaded. While the video plays, [progressRunnable] tells the
 * playback listener the position about once a second (VideoPlayerListener posts and removes it).
 */
class AdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told of the companion image's load result. */
    fun interface VideoListener {
        fun onCompanionLoaded(loaded: Boolean)
    }

    val textureView: TextureView = TextureView(context)
    val coverImage: ImageView = ImageView(context)
    val companionView: ImageView = ImageView(context)

    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var playbackListener: VideoAdPlaybackListener? = null

    @JvmField
    var videoListener: VideoListener? = null

    /** The ad the video belongs to; measured for viewability once playback starts. */
    @JvmField
    var ad: AdsDTO? = null

    /** Whether the ad is handed to VideoMeasureManager when playback first starts. */
    @JvmField
    var measureEnabled: Boolean = false

    /** Who hears the viewability measurements of this video. */
    @JvmField
    var measureListener: Any? = null

    /** Set once playback has started for the first time. */
    @JvmField
    var hasStarted: Boolean = false

    @JvmField
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val current = player ?: return
            val duration = current.duration
            val position = current.currentPosition
            val percent = if (duration > 0) (position * 100 / duration).toInt().coerceIn(0, 100) else 0
            playbackListener?.onProgress(position, duration, percent)
            postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        coverImage.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(coverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        companionView.visibility = View.GONE
        addView(companionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Plays the video again from its start. */
    fun repeat() {
        val current = player ?: return
        current.seekTo(0)
        current.play()
    }

    /** Stops the progress ticks and releases the player; the view keeps its cover. */
    fun releasePlayer() {
        removeCallbacks(progressRunnable)
        player?.let {
            it.clearVideoTextureView(textureView)
            it.release()
        }
        player = null
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(progressRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 1000L

        /**
         * Fits the texture to the video's aspect ratio inside the view (letterboxed, centred).
         * Before the view is laid out or the video size is known, nothing changes.
         */
        @JvmStatic
        fun refreshLayout(view: AdVideoView) {
            val size = view.player?.videoSize ?: return
            val viewWidth = view.width
            val viewHeight = view.height
            if (size.width <= 0 || size.height <= 0 || viewWidth <= 0 || viewHeight <= 0) return
            val videoRatio = size.width * size.pixelWidthHeightRatio / size.height
            val width: Int
            val height: Int
            if (viewWidth.toFloat() / viewHeight > videoRatio) {
                height = viewHeight
                width = (viewHeight * videoRatio).toInt()
            } else {
                width = viewWidth
                height = (viewWidth / videoRatio).toInt()
            }
            view.textureView.layoutParams = LayoutParams(width, height, Gravity.CENTER)
        }
    }
}
