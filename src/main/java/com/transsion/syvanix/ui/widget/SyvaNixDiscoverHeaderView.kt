package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet

/** The discover page's header strip of cards. */
class SyvaNixDiscoverHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SpacedStripView(context, attrs, 1)
