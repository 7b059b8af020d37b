/*
 * Adds dp-based horizontal spacing to items of a GridLayoutManager, treating each run of spanCount
 * consecutive adapter positions as one column. The first column gets a 16dp outer edge and later
 * columns a 10dp gap. The last column also gets a 16dp edge on the far side, and reverse mirrors
 * left and right.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.ceil

class GridSpacingItemDecoration(
    val reverse: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val isFirstColumn = position < spanCount
        // Column index is position / spanCount. For example, 7 items with spanCount 2 give
        // ceil(3.5) = 4 columns, so position 6 falls in column 4 and is last, while positions 4
        // and 5 fall in column 3 and are not.
        val isLastColumn =
            ceil(itemCount * 1.0F / spanCount).toInt() == position / spanCount + 1
        val gap = SizeUtils.dp2px(10f)
        val edge = SizeUtils.dp2px(16f)
        if (reverse) {
            outRect.right = if (isFirstColumn) edge else gap
            if (isLastColumn) {
                outRect.left = edge
            }
        } else {
            outRect.left = if (isFirstColumn) edge else gap
            if (isLastColumn) {
                outRect.right = edge
            }
        }
    }
}
