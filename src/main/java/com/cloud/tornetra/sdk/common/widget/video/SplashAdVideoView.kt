package com.cloud.tornetra.sdk.common.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.tornetra.sdk.R
import com.cloud.tornetra.sdk.VideoAdPlaybackListener
import com.transsion.core.pool.MultiTypeHolder

/**
 * The video of a splash ad: an [AdVideoView] filling the view with a volume icon in its corner.
 * The video's playback events come to a MultiTypeHolder, which restarts the video when [loop]
 * is set, keeps the volume icon in step and hands every event on to [listener].
 */
class SplashAdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    var videoView: AdVideoView? = AdVideoView(context)

    @JvmField
    val volumeView: ImageView = ImageView(context)

    /** Whether the video starts again once it ends. */
    @JvmField
    var loop: Boolean = false

    /** Who hears the splash video's playback events. */
    @JvmField
    var listener: VideoAdPlaybackListener? = null

    init {
        videoView?.let {
            it.playbackListener = MultiTypeHolder(this, HOLDER_TYPE)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        volumeView.setImageResource(R.drawable.tornetra_volume_open)
        addView(volumeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    private companion object {
        /** The holder's playback members take their target as this view whatever the type. */
        const val HOLDER_TYPE = 30
    }
}
