package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One page of the short-drama video list. Its animated cover is loaded with Glide, whose load
 * listener logs under [logTag].
 */
class SyvaNixVideoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val logTag = "SyvaNixVideoItemView"
}
