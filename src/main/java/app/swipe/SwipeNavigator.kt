package app.swipe

import androidx.recyclerview.widget.RecyclerView
import app.timer.SwipeAdapter
import com.transsion.fm.appplayer.model.SwipeConfig
import com.transsion.fm.appplayer.swipe.ISwipeListener
import com.transsion.fm.appplayer.swipe.SwipeNavigatorLayoutManager

class SwipeNavigator(
    recyclerView: RecyclerView,
    val adapter: SwipeAdapter,
    val config: SwipeConfig?,
    val listener: SwipeListener,
) {
    val snapHelper: GuardedSnapHelper
    val layoutManager: SwipeNavigatorLayoutManager
    var position: Int = 0
    var scrolling: Boolean = false
    var pendingPosition: Int? = null

    init {
        recyclerView.context
        // The layout manager receives this before snapHelper is assigned, so it must not read
        // snapHelper during construction.
        layoutManager = SwipeNavigatorLayoutManager(this)
        snapHelper = GuardedSnapHelper()
    }

    /**
     * A drag turns snapping back on (a scrollTo turned it off). When the list settles, the page it
     * snapped to becomes the position, and a real change is reported as a swipe to it.
     */
    fun onScrollStateChanged(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            snapHelper.snapDisabled = false
            return
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val target = layoutManager.getPosition(snapView)
        if (target == RecyclerView.NO_POSITION || target == position) {
            return
        }
        val direction = if (target > position) ISwipeListener.OverflowDirection.NEXT else ISwipeListener.OverflowDirection.PREV
        position = target
        pendingPosition = null
        listener.onSwipeOverflow(target, true, direction)
    }

    /**
     * The adapter asked for more pages: the recommendations the last page started are awaited,
     * and their result ends the adapter's load-more state.
     */
    fun loadMore() {
        scrolling = true
    }
}
