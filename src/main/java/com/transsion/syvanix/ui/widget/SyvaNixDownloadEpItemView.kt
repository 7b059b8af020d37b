package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The item view of one episode in the short drama's episode download list; the list's view holder
 * keeps it typed so binders reach it without a cast.
 */
class SyvaNixDownloadEpItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
