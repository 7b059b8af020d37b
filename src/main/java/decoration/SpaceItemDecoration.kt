package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of [space] pixels between rows: under every row but the last. With [spanCount] above 1 the
 * cells of a grid row also get the gap between them, split so each cell keeps the same width.
 */
class SpaceItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val columns = if (spanCount > 1) spanCount else 1
        if (columns > 1) {
            val lp = view.layoutParams as? GridLayoutManager.LayoutParams
            if (lp == null || lp.spanSize < columns) {
                val column = lp?.spanIndex ?: (position % columns)
                outRect.left = column * space / columns
                outRect.right = space - (column + 1) * space / columns
            }
        }
        if (position < count - 1) outRect.bottom = space
    }
}
