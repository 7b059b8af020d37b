/*
 * Scrolls a list when run. Mode 0 resets the nested list at the target position to its top, and
 * any other mode brings the target row to the top of the outer list.
 */
package app.radio.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollRunnable(
    private val recyclerView: RecyclerView,
    private val targetPosition: Int,
    private val scrollMode: Int,
) : Runnable {

    override fun run() {
        // In mode 0, nothing happens if that row is not laid out or is not itself a RecyclerView.
        when (scrollMode) {
            // 将目标位置的嵌套列表滚回顶部
            0 -> {
                (recyclerView.findViewHolderForAdapterPosition(targetPosition)?.itemView as? RecyclerView)
                    ?.scrollToPosition(0)
            }

            else -> (recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(targetPosition, 0)
        }
    }
}
