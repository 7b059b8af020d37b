package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.transsion.syvanix.ui.widget.SpacedStripView

/** The creators' strip of favourite shows. */
class SyvaNixFavoriteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SpacedStripView(context, attrs, 4)
