/*
 * Sets each RecyclerView cell's offsets so grid items get outer margins at a row's edges, a gap
 * toward their neighbours and half-gaps between rows. getItemOffsets picks left and right from the
 * cell's span index, mirrored for a right-to-left default locale. It then picks top and bottom
 * from the cell's row, with special cases for the first and last rows and for an ItemAdapter
 * header. A staggered grid gets a simpler scheme keyed on span index. The spacing fields are read
 * on every call, so a change takes effect on the next layout pass.
 */
package app.ui.decoration

import adapter.ItemAdapter
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.CommonUtils
import java.util.Locale

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Outer edge gap: it goes on the left of span 0 and the right of the last span, mirrored in
     * right-to-left.
     */
    var sideSpacing: Int = 0
    /**
     * Gap toward a neighbouring cell. Two adjacent cells each add it, so the visible gap between
     * them is twice this value.
     */
    var innerSpacing: Int = 0
    /**
     * Halved and applied as the top of every row after the first.
     */
    var topSpacing: Int = 0
    /**
     * Halved and applied as the bottom of every row before the last. A grid with a single row
     * still gives that row this bottom.
     */
    var bottomSpacing: Int = 0

    /** Space on a cell's sides toward its neighbours ([innerSpacing]), as the movie grid sets it. */
    var horizontalSpacing: Int
        get() = innerSpacing
        set(value) {
            innerSpacing = value
        }

    /** Space between rows, half above and half below each boundary ([topSpacing] and [bottomSpacing]). */
    var verticalSpacing: Int
        get() = topSpacing
        set(value) {
            topSpacing = value
            bottomSpacing = value
        }

    /** Space at a row's outer edges ([sideSpacing]: start and end share it). */
    var startPadding: Int
        get() = sideSpacing
        set(value) {
            sideSpacing = value
        }

    /**
     * Shares sideSpacing with startPadding, so whichever of the two is set last decides both
     * edges.
     */
    var endPadding: Int
        get() = sideSpacing
        set(value) {
            sideSpacing = value
        }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so any side not written below stays 0.
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        val side = sideSpacing
        val middle = innerSpacing
        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount: Int = layoutManager.spanCount
                val outerPos = layoutManager.spanSizeLookup.getSpanIndex(
                    childAdapterPosition,
                    spanCount
                )

                // The direction comes from the default locale, not from the RecyclerView's own
                // layout direction.
                val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                // Example with 3 spans, side 16, inner 8, left-to-right: span 0 gets 16/8, span 1
                // gets 8/8 and span 2 gets 8/16. Branches match in order, so with one span the
                // single column takes the span 0 case.
                when (outerPos) {
                    0 -> {
                        if (isRtl) {
                            outRect.left = middle
                            outRect.right = side
                        } else {
                            outRect.left = side
                            outRect.right = middle
                        }
                    }
                    spanCount -1 -> {
                        if (isRtl) {
                            outRect.left = side
                            outRect.right = middle
                        } else {
                            outRect.left = middle
                            outRect.right = side
                        }
                    }
                    else -> {
                        outRect.left = middle
                        outRect.right = middle
                    }
                }
                val adapter = parent.adapter
                // With no adapter the count is zero.
                val count = adapter?.itemCount ?: 0
                val needToFillsSpan = (adapter is ItemAdapter)
                val bottomSpace =  (bottomSpacing)
                // Only an ItemAdapter is asked about a header; any other adapter uses the plain
                // row math further down.
                if (needToFillsSpan && (adapter as ItemAdapter).hasHeaderView()) {
                    // The header takes the first adapter position and spans the full width
                    if (childAdapterPosition == 0) {
                        // Overwrites the horizontal offsets set above, so the full-width header
                        // sits flush with the edges.
                        outRect.left = 0
                        outRect.right = 0
                        outRect.top = 0
                        outRect.bottom = bottomSpace / 2
                        return
                    }
                    val headerOffset = 1
                    val action = childAdapterPosition - headerOffset
                    // This is the ceiling of the non-header item count over spanCount. Example: 8
                    // items with a header and 3 spans gives 7 grid items in 3 rows. Position 7
                    // (grid index 6) then lands in row 2, the last row, and gets no bottom.
                    val total: Int =
                        ((count - headerOffset) / spanCount + (if (((count - headerOffset) % spanCount)==0){0}else{1}))
                    val line = action / spanCount
                    if (line == 0) {
                        outRect.top = 0
                    } else {
                        if (line == total - 1) {
                            outRect.top = (topSpacing) / 2
                            outRect.bottom = 0
                            return
                        }
                        outRect.top = (topSpacing) / 2
                    }
                    outRect.bottom = bottomSpace / 2
                    return
                }
                // Ceiling division: 7 items over 3 spans gives 3 rows. The row comes from the
                // position alone, counting one span per item.
                val total: Int =
                    count / spanCount + (if (count % spanCount != 0) 1 else 0)
                val line = childAdapterPosition / spanCount
                // A single row stays in this branch, so it gets top 0 and a half bottom rather
                // than the last-row case.
                if (line == 0) {
                    outRect.top = 0
                } else {
                    val topSpacing = (topSpacing)
                    if (line == total - 1) {
                        outRect.top = topSpacing / 2
                        outRect.bottom = 0
                        return
                    }
                    outRect.top = topSpacing / 2
                }
                outRect.bottom = bottomSpace / 2
            }

            is StaggeredGridLayoutManager -> {
                val span =
                    (view.layoutParams as StaggeredGridLayoutManager.LayoutParams)
                // This is the cell's span index, or -1 when the layout params are null.
                val outerPos = if (span == null) -1 else span.spanIndex
                // The first position gets no horizontal offset. Every other cell gets a bottom
                // from CommonUtils.c(16f).
                if (childAdapterPosition == 0) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    outRect.bottom = CommonUtils.c(16f)
                    val spanIndex = outerPos
                    // Span 0 takes the side gap on its left, and every other span takes it on its
                    // right. Nothing here mirrors for right-to-left.
                    if (spanIndex == 0) {
                        outRect.left = side
                        outRect.right = middle
                    } else {
                        outRect.left = middle
                        outRect.right = side
                    }
                }
            }
        }
    }
}
