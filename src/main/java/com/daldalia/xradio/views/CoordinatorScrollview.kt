package com.daldalia.xradio.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.radio.view.ScrollEnabledLinearLayoutManager
import unnamed.OnStateChangeListener

class CoordinatorScrollview : NestedScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var state = 0

    var maxScrollY = 0

    private var favoriteRecyclerView: RecyclerView? = null

    private var allRecyclerView: RecyclerView? = null

    private var favoriteLayoutManager: ScrollEnabledLinearLayoutManager? = null

    private var allLayoutManager: ScrollEnabledLinearLayoutManager? = null

    private var stateChangeListener: OnStateChangeListener? = null

    private var scrollDirection = -1

    fun setFavoriteRecyclerView(recyclerView: RecyclerView) {
        favoriteRecyclerView = recyclerView
        favoriteLayoutManager = favoriteRecyclerView?.layoutManager as? ScrollEnabledLinearLayoutManager
    }

    fun setAllRecyclerView(recyclerView: RecyclerView) {
        allRecyclerView = recyclerView
        allLayoutManager = allRecyclerView?.layoutManager as? ScrollEnabledLinearLayoutManager
    }

    fun setOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        stateChangeListener = onStateChangeListener
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Only dy > 0 is intercepted. This view scrolls first until maxScrollY, and all of dy is
        // claimed even if scrollBy moves less.
        if (dy > 0 && scrollY < maxScrollY) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    /**
     * Accepts every nested scroll on any axis from any child.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean = true

    /**
     * This method is called when the scroll position changes. It determines the scroll direction and
     * sets the state of the scroll view based on the scroll position.
     *
     * @param l The new horizontal scroll position.
     * @param t The new vertical scroll position.
     * @param oldl The previous horizontal scroll position.
     * @param oldt The previous vertical scroll position.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Equal positions count as direction 1.
        scrollDirection = if (t - oldt > 0) 0 else 1
        // Expands once the content moves down past 5% of maxScrollY (e.g. 1000 gives 50). It
        // collapses only below 95% (950). The gap between the two stops them toggling back and
        // forth. The state check makes each switch fire once.
        if (scrollDirection == 0 && scrollY >= maxScrollY / 20f && state == 0) {
            smoothScrollTo(0, maxScrollY, 500)
            // state changes before the listener runs, so the listener already sees the new value.
            state = 1
            favoriteRecyclerView?.setNestedScrollingEnabled(true)
            allRecyclerView?.setNestedScrollingEnabled(true)
            stateChangeListener?.onStateChanged(1)
            // The lists can scroll only while state is 1.
            favoriteLayoutManager?.scrollEnabled = true
            allLayoutManager?.scrollEnabled = true
            // The snap checks state again first, so if the state has reversed within these 500 ms
            // the snap does nothing.
            postDelayed({ snapToMax(this) }, 500)
        }
        if (scrollDirection == 1 && scrollY <= maxScrollY * 0.95f && state == 1) {
            smoothScrollTo(0, 0, 500)
            state = 0
            favoriteRecyclerView?.setNestedScrollingEnabled(false)
            allRecyclerView?.setNestedScrollingEnabled(false)
            stateChangeListener?.onStateChanged(0)
            favoriteLayoutManager?.scrollEnabled = false
            allLayoutManager?.scrollEnabled = false
            postDelayed({ snapToTop(this) }, 500)
        }
    }

    companion object {
        /**
         * If the scroll state of the view is set to 1 and the current scroll position is less
         * than the maximum scroll position, then the view is scrolled to the maximum
         * scroll position.
         *
         * @param scrollView The ScrollView that contains the content to be scrolled.
         */
        private fun snapToMax(scrollView: CoordinatorScrollview) {
            if (scrollView.state == 1 && scrollView.scrollY < scrollView.maxScrollY) {
                scrollView.smoothScrollTo(0, scrollView.maxScrollY, 100)
            }
        }

        /**
         * If the scroll view is in state 0 and scrolled down, scroll it back to the top.
         *
         * @param scrollView The ScrollView to snap to the top.
         */
        private fun snapToTop(scrollView: CoordinatorScrollview) {
            if (scrollView.state == 0 && scrollView.scrollY > 0) {
                scrollView.smoothScrollTo(0, 0, 100)
            }
        }
    }
}
