package app.callback

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each list row once when it is seen: [listener] gets the row's position. A row counts as
 * seen when half of it is on screen, or ([mode] 2) as soon as any of it is. Rows are checked when
 * they are attached and whenever scrolling stops; [pause] stops reporting (the page went away).
 */
class ExposureTracker(private val listener: IndexListener) : RecyclerView.OnScrollListener() {
    /** 2: any visible part counts; otherwise half the row must be visible. */
    var mode: Int = 0
    private val reported = HashSet<Int>()
    private var paused = false
    private val rect = Rect()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..last) checkExposure(lm, position)
    }

    /** Reports the row at [position] if it is seen now and was not reported before. */
    fun checkExposure(layoutManager: LinearLayoutManager, position: Int) {
        if (paused || position == RecyclerView.NO_POSITION || position in reported) return
        val view = layoutManager.findViewByPosition(position) ?: return
        if (!isSeen(view)) return
        reported += position
        listener.onPageSelected(position)
    }

    /** A row was attached; [refresh] forgets earlier reports first (the list was reloaded). */
    fun onItemAttached(layoutManager: LinearLayoutManager, position: Int, refresh: Boolean) {
        if (refresh) reported.clear()
        checkExposure(layoutManager, position)
    }

    fun pause() {
        paused = true
    }

    /** The list was reloaded: rows already reported count as unseen again. */
    fun resetState() {
        reported.clear()
    }

    private fun isSeen(view: android.view.View): Boolean {
        if (!view.getLocalVisibleRect(rect)) return false
        if (mode == 2) return rect.height() > 0
        return view.height > 0 && rect.height() * 2 >= view.height
    }
}
