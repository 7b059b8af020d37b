/*
 * A NestedScrollView that takes upward nested scrolls from its child lists until it reaches
 * maxScrollY, then snaps between an expanded state at the top and a collapsed state at maxScrollY.
 * onNestedPreScroll turns finger movement into this view's own scroll. onScrollChanged then reads
 * the direction and position, and once a threshold is crossed it animates the rest of the way,
 * flips state, switches nested scrolling and the layout managers' scrollEnabled flag on both
 * lists, and notifies onStateChangeListener. The two setters must be given the lists before their
 * flags can be switched.
 */
package com.transsion.fm.radio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class CoordinatorScrollview : NestedScrollView {
    @JvmField
    var maxScrollY = 0
    /**
     * Starts at -1, which matches neither direction constant, until the first scroll change.
     */
    private var scrollDirection = -1
    @JvmField
    var state = 0
    private var favoriteRecyclerView: RecyclerView? = null
    private var allRecyclerView: RecyclerView? = null
    private var allLayoutManager: ScrollEnabledLinearLayoutManager? = null
    private var favoriteLayoutManager: ScrollEnabledLinearLayoutManager? = null
    var onStateChangeListener: OnTabSelectListener? = null

    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning true accepts every nested scroll, on either axis and for touch or non-touch input,
     * so onNestedPreScroll sees all child scrolls.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // 始终接受嵌套滑动。
        return true
    }

    /**
     * Once scrollY reaches maxScrollY, or while the finger moves down, nothing is consumed here
     * and the child scrolls itself.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // 如果滚动方向是向上 (dy > 0)，并且当前视图没有完全显示（即滚动范围还没达到底部）。
        if (dy > 0 && scrollY < maxScrollY) {
            // 让 RecyclerView 先不处理滚动事件，直接由当前视图处理。
            scrollBy(0, dy)
            consumed[1] = dy // 标记dy已被消耗，防止传递给子视图。
        }
    }



    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // 记录当前的滚动方向
        scrollDirection = if (t - oldt > 0) SCROLL_UP else SCROLL_DOWN
        // Example with maxScrollY 400: moving up to 20 (one twentieth) while expanded snaps to 400
        // and collapses, and moving down to 380 (95%) or less while collapsed snaps to 0 and
        // expands. The two blocks test opposite directions, so at most one runs per call.
        if (scrollDirection == SCROLL_UP && this.scrollY >= maxScrollY / 20.0f && this.state == IDLE_STATE_EXPAND) {
            smoothScrollTo(
                0,
                maxScrollY,
                SCROLL_DURATION_MS
            )
            // State changes right away, so the scroll changes produced by the animation fail the
            // state test and do not start this block again.
            this.state = IDLE_STATE_COLLAPSE
            favoriteRecyclerView?.isNestedScrollingEnabled = true
            allRecyclerView?.isNestedScrollingEnabled = true
            onStateChangeListener?.onTabSelected(1)
            favoriteLayoutManager?.scrollEnabled = true
            allLayoutManager?.scrollEnabled = true
            // Runs a ScrollSettleRunnable with argument 0 after the 500 ms animation length.
            postDelayed(ScrollSettleRunnable(this, 0), SCROLL_DURATION_MS.toLong())
        }
        // 判断滚动区域及目标状态
        if (scrollDirection == SCROLL_DOWN && this.scrollY <= maxScrollY * 0.95f && this.state == IDLE_STATE_COLLAPSE) {
            // 滚回顶部
            smoothScrollTo(
                0,
                0,
                SCROLL_DURATION_MS
            )
            this.state = IDLE_STATE_EXPAND
            favoriteRecyclerView?.isNestedScrollingEnabled = false
            allRecyclerView?.isNestedScrollingEnabled = false
            onStateChangeListener?.onTabSelected(0)
            favoriteLayoutManager?.scrollEnabled = false
            allLayoutManager?.scrollEnabled = false
            // Same delay as the collapse branch, with argument 1.
            postDelayed(ScrollSettleRunnable(this, 1), SCROLL_DURATION_MS.toLong())
        }
    }
    fun setAllRecyclerView(recyclerView: RecyclerView) {
        this.allRecyclerView = recyclerView
        // as? yields null when the list uses another layout manager; its scrollEnabled is then
        // never touched, while its nested-scrolling flag still is.
        allLayoutManager = recyclerView.layoutManager as? ScrollEnabledLinearLayoutManager
    }
    fun setFavoriteRecyclerView(recyclerView: RecyclerView) {
        this.favoriteRecyclerView = recyclerView
        favoriteLayoutManager = recyclerView.layoutManager as? ScrollEnabledLinearLayoutManager
    }
    // 定义状态和方向的常量
    companion object {
        const val SCROLL_UP = 0
        const val SCROLL_DOWN = 1
        const val IDLE_STATE_EXPAND = 0
        const val IDLE_STATE_COLLAPSE = 1
        /**
         * Shared by both snap animations and the delayed runnables that follow them.
         */
        const val SCROLL_DURATION_MS = 500
    }

}
