package com.cloud.tornetra.sdk.common.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.tornetra.sdk.VideoViewListener

/**
 * An interstitial ad's video: the video itself ([a]), the cover shown after a player error ([b])
 * and the progress bar along the bottom ([c]). [d] makes the video repeat when it ends, [e] lets
 * the progress bar come back after buffering, and [f] hears the playback events.
 */
class InterstitialAdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    var a: AdVideoView? = AdVideoView(context)

    @JvmField
    val b: ImageView = ImageView(context)

    @JvmField
    val c: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    @JvmField
    var d: Boolean = false

    @JvmField
    var e: Boolean = true

    @JvmField
    var f: VideoViewListener? = null

    init {
        addView(a, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        b.scaleType = ImageView.ScaleType.FIT_CENTER
        b.visibility = View.GONE
        addView(b, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        c.max = 100
        addView(c, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
}
