package com.transsion.shorttv_pugc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One page of the short-TV user-video list. Its description folds and unfolds (the expand text
 * view tells it); [isDescriptionExpanded] is the current state.
 */
class SyvaNixVideoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isDescriptionExpanded = false
        private set

    fun onTextExpanded() {
        isDescriptionExpanded = true
    }

    fun onTextShrunk() {
        isDescriptionExpanded = false
    }
}
