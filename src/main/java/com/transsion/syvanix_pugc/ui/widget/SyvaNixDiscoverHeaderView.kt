package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.transsion.syvanix.ui.widget.SpacedStripView

/** The creators' discover page's header strip of cards. */
class SyvaNixDiscoverHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SpacedStripView(context, attrs, 3)
