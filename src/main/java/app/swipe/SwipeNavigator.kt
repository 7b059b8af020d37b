package app.swipe

import androidx.recyclerview.widget.RecyclerView
import app.timer.SwipeAdapter
import com.transsion.fm.appplayer.model.SwipeConfig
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

}
