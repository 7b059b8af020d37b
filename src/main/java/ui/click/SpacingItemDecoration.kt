package ui.click

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a list: [spaceDp] between neighbouring items, along the list's [orientation]
 * (1 vertical, 2 horizontal), and [edgeDp] before the first and after the last item on the sides
 * [edgeSides] names (1 start, 2 end, 3 both). Sizes are dp.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val spaceDp: Float = 8f,
    private val orientation: Int = HORIZONTAL,
    private val edgeDp: Float = 0f,
    private val edgeSides: Int = 3,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val density = Resources.getSystem().displayMetrics.density
        val space = (spaceDp * density).toInt()
        val edge = (edgeDp * density).toInt()
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val before = if (position == 0) (if (edgeSides and 1 != 0) edge else 0) else 0
        val after = if (position == count - 1) (if (edgeSides and 2 != 0) edge else 0) else space
        if (orientation == VERTICAL) {
            outRect.top = before
            outRect.bottom = after
        } else if (rtl) {
            outRect.right = before
            outRect.left = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }

    companion object {
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }
}
