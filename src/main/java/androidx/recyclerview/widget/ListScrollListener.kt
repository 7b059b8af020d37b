package androidx.recyclerview.widget

import app.radio.related.ColumnsAdapter
import app.radio.related.HighlightsAdapter
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.syvanix_pugc.base.pager.PagerLayoutManager

/**
 * The lists' scroll listener, its work picked by kind:
 * - 3: the operate tab: records whether the list is at its bottom and tells the tab whether the
 *   list is scrolled away from its top;
 * - 12: the episode pager: when a swipe settles on another page, that page becomes current and
 *   its listener hears about it;
 * - 15, 16: the related columns and highlights rows: once scrolling stops, the rows in view are
 *   reported as exposed.
 */
class ListScrollListener(private val target: Any, private val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (kind == 3) {
            val fragment = target as OperateTabFragment
            fragment.isBottom = !recyclerView.canScrollVertically(1)
            fragment.tabStateCallback?.invoke(recyclerView.canScrollVertically(-1))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        when (kind) {
            12 -> {
                val pager = target as PagerLayoutManager
                val position = pager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION && position != pager.previousPosition) {
                    pager.previousPosition = position
                    pager.currentPosition = position
                    val view = pager.findViewByPosition(position)
                    if (view != null) pager.pageListener?.onPageSelected(position, view)
                }
            }
            15 -> (target as ColumnsAdapter).reportVisibleItems()
            16 -> (target as HighlightsAdapter).reportVisibleItems()
        }
    }
}
