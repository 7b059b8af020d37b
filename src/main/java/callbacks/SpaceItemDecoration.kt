package callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [space] px around every item of a list or grid; items on the list's outer edges get
 * [edge] px on that edge instead.
 */
class SpaceItemDecoration(private val space: Int, private val edge: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val firstRow = position < spanCount
        val lastRow = position >= count - (count % spanCount).let { if (it == 0) spanCount else it }
        outRect.left = if (column == 0) edge else space
        outRect.right = if (column == spanCount - 1) edge else space
        outRect.top = if (firstRow) edge else space
        outRect.bottom = if (lastRow) edge else space
    }
}
