/*
 * A PagerSnapHelper whose snapping can be switched off. While snapDisabled is set, no snap view is
 * found and the snap distance is zero, so the list stays where scrolling left it.
 */
package app.swipe

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

class GuardedSnapHelper : PagerSnapHelper() {
    var snapDisabled: Boolean = false

    // 禁用时不吸附
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        return if (snapDisabled) intArrayOf(0, 0) else super.calculateDistanceToFinalSnap(
            layoutManager,
            targetView
        )
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (snapDisabled) null else super.findSnapView(layoutManager)
    }
}
