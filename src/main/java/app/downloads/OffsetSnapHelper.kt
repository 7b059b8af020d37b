package app.downloads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snap helper whose horizontal snap distance is shifted by [offset].
 * @param offset amount subtracted from the horizontal distance to the target view
 */
class OffsetSnapHelper(val offset: Int) : PagerSnapHelper() {
    /**
     * Horizontal distance is left minus padding minus offset. For example, left 120, padding 16
     * and offset 20 gives 84, so the view settles 20px past the padded start. The vertical
     * distance ignores offset.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        return if (layoutManager.canScrollHorizontally()) {
            intArrayOf(
                targetView.getLeft() - layoutManager.paddingLeft - offset,
                0
            )
        } else if (layoutManager.canScrollVertically()) {
            intArrayOf(
                0,
                targetView.getTop() - layoutManager.paddingTop
            )
        } else {
            // A layout manager that scrolls in neither direction never snaps.
            intArrayOf(0, 0)
        }
    }
}
