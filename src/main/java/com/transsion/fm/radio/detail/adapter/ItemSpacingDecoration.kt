/*
 * Computes item offsets for several RecyclerView lists, with the rule set chosen by an integer
 * marker that is fixed at construction. Markers 0 and any value outside 0 to 4 give a two-column
 * grid: each item gets a bottom gap, plus a side gap toward the other column, and only while its
 * position is inside the item list of the object passed in. Markers 1 to 4 give a horizontal
 * strip: the first item gets a doubled leading gap, middle items a single leading gap, and the
 * last item a gap on both sides. The spacing and direction flag come from the view passed in.
 */
package com.transsion.fm.radio.detail.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CommonUtils
import app.radio.related.RelatedContentAdapter

class ItemSpacingDecoration : RecyclerView.ItemDecoration {

    /**
     * Held as Any and cast in getItemOffsets to the type the marker names; a mismatched pair
     * throws ClassCastException on the first layout pass.
     */
    val outer: Any
    val marker: Int

    // marker selects what outer is and which spacing rules apply
    constructor(outer: Any, marker: Int) {
        this.outer = outer
        this.marker = marker
    }

    override fun getItemOffsets(rect: Rect, view: View, list: RecyclerView, state: RecyclerView.State) {
        when (marker) {
            0 -> {
                // NO_POSITION (-1) arrives for a view with no adapter position, such as one being
                // removed; the check below gives it zero offsets.
                val position = list.getChildAdapterPosition(view)
                // Positions at or past items.size get no spacing, so adapter rows beyond the item
                // list are laid out flush.
                if (position != -1 && position < (outer as RelatedHolder).adapter.items.size) {
                    val horizontalMargin = CommonUtils.c(12f)
                    val verticalMargin = CommonUtils.c(16f)

                    // Two-column grid: the gap sits between the columns
                    rect.bottom = verticalMargin
                    // Example: position 4 is even, so it is the left column and gets right = the
                    // value CommonUtils.c returns for 12f; position 5 gets the same amount as
                    // left. Left and top are not written here.
                    if (position % 2 == 0) rect.right =
                        horizontalMargin
                    else rect.left = horizontalMargin
                } else {
                    rect.set(0, 0, 0, 0)
                }
            }

            1 -> {
                super.getItemOffsets(rect, view, list, state)
                val position = list.getChildAdapterPosition(view)
                val adapter: RecyclerView.Adapter<*>? = list.adapter
                if (adapter != null) {
                    val view =
                        outer as com.transsion.syvanix.ui.widget.SyvaNixDiscoverHeaderView
                    // Example with itemSpacing 8, left-to-right, three items: position 0 gets left
                    // 16, position 1 gets left 8, and position 2 gets left 8 and right 8. With a
                    // single item, this branch wins, so that item gets no trailing gap.
                    if (position == 0) {
                        // In right-to-left layout the leading edge is the right side, so the
                        // doubled gap moves there.
                        if (view.isRtl) {
                            rect.right = view.itemSpacing * 2
                        } else {
                            rect.left = view.itemSpacing * 2
                        }
                    } else if (position == adapter.itemCount - 1) {
                        rect.right = view.itemSpacing
                        rect.left = view.itemSpacing
                    } else if (view.isRtl) {
                        rect.right = view.itemSpacing
                    } else {
                        rect.left = view.itemSpacing
                    }
                }
            }

            // Same rules as marker 1, applied to a SyvaNixFavoriteView.
            2 -> {
                super.getItemOffsets(rect, view, list, state)
                val position = list.getChildAdapterPosition(view)
                val adapter: RecyclerView.Adapter<*>? = list.adapter
                if (adapter != null) {
                    val view =
                        outer as com.transsion.syvanix.ui.widget.SyvaNixFavoriteView
                    if (position == 0) {
                        if (view.isRtl) {
                            rect.right = view.itemSpacing * 2
                        } else {
                            rect.left = view.itemSpacing * 2
                        }
                    } else if (position == adapter.itemCount - 1) {
                        rect.right = view.itemSpacing
                        rect.left = view.itemSpacing
                    } else if (view.isRtl) {
                        rect.right = view.itemSpacing
                    } else {
                        rect.left = view.itemSpacing
                    }
                }
            }

            // Same rules as marker 1, applied to the syvanix_pugc header view.
            3 -> {
                super.getItemOffsets(rect, view, list, state)
                val position = list.getChildAdapterPosition(view)
                val adapter: RecyclerView.Adapter<*>? = list.adapter
                if (adapter != null) {
                    val view =
                        outer as com.transsion.syvanix_pugc.ui.widget.SyvaNixDiscoverHeaderView
                    if (position == 0) {
                        if (view.isRtl) {
                            rect.right = view.itemSpacing * 2
                        } else {
                            rect.left = view.itemSpacing * 2
                        }
                    } else if (position == adapter.itemCount - 1) {
                        rect.right = view.itemSpacing
                        rect.left = view.itemSpacing
                    } else if (view.isRtl) {
                        rect.right = view.itemSpacing
                    } else {
                        rect.left = view.itemSpacing
                    }
                }
            }

            // Same rules as marker 1, applied to the syvanix_pugc SyvaNixFavoriteView.
            4 -> {
                super.getItemOffsets(rect, view, list, state)
                val position = list.getChildAdapterPosition(view)
                val adapter: RecyclerView.Adapter<*>? = list.adapter
                if (adapter != null) {
                    val view =
                        outer as com.transsion.syvanix_pugc.ui.widget.SyvaNixFavoriteView
                    if (position == 0) {
                        if (view.isRtl) {
                            rect.right = view.itemSpacing * 2
                        } else {
                            rect.left = view.itemSpacing * 2
                        }
                    } else if (position == adapter.itemCount - 1) {
                        rect.right = view.itemSpacing
                        rect.left = view.itemSpacing
                    } else if (view.isRtl) {
                        rect.right = view.itemSpacing
                    } else {
                        rect.left = view.itemSpacing
                    }
                }
            }

            else -> {
                val position = list.getChildAdapterPosition(view)
                // The bound is the adapter's own items list, so positions at or past items.size
                // get zero offsets.
                if (position != -1 && position < (outer as RelatedContentAdapter).items.size) {
                    val horizontalMargin = CommonUtils.c(12f)
                    // The grid matches marker 0, except that the bottom gap comes from 20f instead
                    // of 16f.
                    val verticalMargin = CommonUtils.c(20f)

                    rect.bottom = verticalMargin
                    if (position % 2 == 0) rect.right =
                        horizontalMargin
                    else rect.left = horizontalMargin
                } else {
                    rect.set(0, 0, 0, 0)
                }
            }
        }
    }
}
