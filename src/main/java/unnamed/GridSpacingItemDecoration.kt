package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal gaps between the cells of a grid with [spanCount] columns: [spacing] pixels between
 * columns and [rowSpacing] between rows; with [includeEdge] the outer edges get the same gaps, so
 * every cell keeps the same width. An item spanning columns takes the gaps of its span's edges.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val rowSpacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // In a grid whose items span several columns, an item's column and width are its span's.
        val grid = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = grid?.spanIndex ?: (position % spanCount)
        val span = grid?.spanSize ?: 1
        val firstRow = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
            ?.getSpanGroupIndex(position, spanCount)?.let { it == 0 } ?: (position < spanCount)
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + span) * spacing / spanCount
            if (firstRow) outRect.top = rowSpacing
            outRect.bottom = rowSpacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + span) * spacing / spanCount
            if (!firstRow) outRect.top = rowSpacing
        }
    }
}
