/*
 * Gives every item spacing on its leading side (right in RTL, left otherwise) and a fixed c(46f)
 * on the trailing side of items in the final group of three.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CommonUtils

class EdgeSpacingDecoration(
    private val isRtl: Boolean,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = 3

        val itemCount = parent.adapter?.itemCount ?: 0
        // Items in the final group of three get extra space on the trailing side
        val isLastRow = position >= itemCount - ((itemCount % spanCount).takeIf { it != 0 } ?: spanCount)

        if (isRtl) {
            outRect.right = spacing
            if (isLastRow) {
                outRect.left = CommonUtils.c(46f)
            }
        } else {
            outRect.left = spacing
            if (isLastRow) {
                outRect.right = CommonUtils.c(46f)
            }
        }
    }
}
