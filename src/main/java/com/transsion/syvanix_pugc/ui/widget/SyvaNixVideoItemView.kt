package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** One page of the user-video (pugc) list; its cover loads log under [logTag]. */
class SyvaNixVideoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val logTag = "PugcVideoItemView"
}
