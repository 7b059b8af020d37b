package com.transsion.fm.ad.audioplayerad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame over the player cover that holds the player page's native ad; it stays empty (and
 * the cover shows) while no ad is loaded.
 */
class AudioPlayerPageNativeContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
