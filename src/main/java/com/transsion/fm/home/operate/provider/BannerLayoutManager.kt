package com.transsion.fm.home.operate.provider

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The banner pager's layout manager, put in place of ViewPager2's own one ([wrapped]): same
 * orientation, a slower smooth scroll for the timed page turn, and the wrapped manager's answer
 * to focus-driven scroll requests (ViewPager2 refuses those).
 */
class BannerLayoutManager(private val wrapped: LinearLayoutManager) :
    LinearLayoutManager(null, wrapped.orientation, wrapped.reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                SCROLL_MS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean
    ): Boolean = wrapped.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)

    private companion object {
        /** LinearSmoothScroller's default is 25ms per inch; the banner turns at a quarter of that speed. */
        const val SCROLL_MS_PER_INCH = 100f
    }
}
