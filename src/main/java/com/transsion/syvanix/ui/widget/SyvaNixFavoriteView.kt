package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet

/** The strip of the user's favourite shows. */
class SyvaNixFavoriteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SpacedStripView(context, attrs, 2)
