/*
 * Retries a failed load-more once a RecyclerView comes to rest with its last item in view.
 * onScrolled keeps lastVisiblePosition current for the layout manager in use, and
 * onScrollStateChanged reads it, so it acts on the position from the most recent scroll callback.
 * Mode 3 treats host as a MovieFragment and restarts its adapter's load-more module; any other
 * mode treats host as a LoadMoreController. Only a Fail status leads to a retry.
 */
package ui.click

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.transsion.syvanix.ui.fragment.MovieFragment
import adaptermodule.LoadMoreController

class LoadMoreScrollListener : RecyclerView.OnScrollListener {
    var spanPositions: IntArray? = null
    var lastVisiblePosition = 0
    val mode: Int
    var host: Any? = null

    /**
     * host stays null here, so a retry only happens once host is assigned a LoadMoreController.
     */
    constructor(mode: Int) : super() {
        this.mode = mode
    }

    constructor(host: MovieFragment?) : super() {
        // Mode 3 is what makes the idle check cast host to MovieFragment.
        this.mode = 3
        this.host = host
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.getLayoutManager()
        // itemCount is the last index, so 20 items give 19, and a lastVisiblePosition of 19 passes
        // the check; a null layout manager gives 0.
        val itemCount: Int = if (layoutManager == null) 0 else layoutManager.getItemCount() - 1
        val childCount: Int = if (layoutManager == null) 0 else layoutManager.getChildCount()
        // childCount > 0 keeps an empty list quiet, where itemCount is -1 and the initial position
        // 0 would otherwise pass.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && childCount > 0 && lastVisiblePosition >= itemCount) {
            if (mode == 3) {
                val fragment = host as MovieFragment
                if (fragment.adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
                    fragment.adapter?.loadMoreModule?.loadMoreToLoading()
                }
            } else {
                val controller = host as LoadMoreController?
                if (controller?.status == LoadMoreStatus.Fail && controller != null) {
                    controller.retry()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.getLayoutManager()
        if (layoutManager is StaggeredGridLayoutManager) {
            // The buffer is sized to the span count once and reused on every later scroll.
            if (spanPositions == null) {
                spanPositions = IntArray(layoutManager.spanCount)
            }
            layoutManager.findLastVisibleItemPositions(spanPositions)
            // Keeps the largest position across spans, e.g. [17, 18] gives 18; starting from 0
            // turns all-negative results into 0.
            var pos = 0
            spanPositions?.let {
                it.forEach {
                    if (it > pos) {
                        pos = it
                    }
                }
            }
            lastVisiblePosition = pos
        } else if (layoutManager is GridLayoutManager) {
            // Only a fully visible item counts, so a partly shown last item does not yet reach the
            // end.
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        } else {
            // Any other layout manager throws on the first scroll callback.
            throw RuntimeException("Unsupported layoutManager.")
        }
    }
}
