package com.cloud.hisavana.sdk.common.widget.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The video of a rewarded ad: an [AdVideoView] filling this view, which a replay click restarts. */
class RewardedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var adVideoView: AdVideoView? = AdVideoView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
