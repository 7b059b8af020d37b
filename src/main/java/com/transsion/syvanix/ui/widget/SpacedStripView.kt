package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.radio.detail.adapter.ItemSpacingDecoration

/**
 * A horizontal strip of cards (the short-video discover header and favourites rows): its list is
 * spaced by [ItemSpacingDecoration], which reads [itemSpacing] and [isRtl] from the view it was
 * given; [marker] tells the decoration which strip it serves.
 */
abstract class SpacedStripView(context: Context, attrs: AttributeSet?, marker: Int) : FrameLayout(context, attrs) {

    /** The gap between two cards, in px (8 dp); the first card leads with twice as much. */
    val itemSpacing: Int = CommonUtils.c(8f)

    /** True while the strip runs right to left, so the leading gap goes on the right. */
    val isRtl: Boolean
        get() = layoutDirection == LAYOUT_DIRECTION_RTL

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(ItemSpacingDecoration(this@SpacedStripView, marker))
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
