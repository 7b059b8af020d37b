/*
 * Extends LinearLayoutManager into a paging layout. Once attached to a RecyclerView, it hooks up a
 * PagerSnapHelper so that flings settle on one item. It also registers a scroll listener and a
 * child-attach listener, and it removes both again on detach, so attach and detach must come in
 * pairs. Scrolling can be switched off through scrollEnabled, and every scroll step records its
 * requested distance in lastScrollDelta.
 */
package com.transsion.syvanix_pugc.base.pager

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.ListScrollListener

import com.transsion.syvanix.ui.widget.EpisodeScrollState

import syvanix.pager.PagerChildAttachListener

class PagerLayoutManager : LinearLayoutManager {
    /**
     * Holds the distance requested by the latest scroll step on either axis, not the amount
     * consumed; for example, a step with dy = 30 stores 30 even if less was scrolled.
     */
    var lastScrollDelta = 0
    var previousPosition = -1
    // 滚动监听
    private val scrollListener = ListScrollListener(this, 12)
    private val snapHelper by lazy {
        PagerSnapHelper()
    }
    // 页码状态监听
    var pageListener: EpisodeScrollState? = null
    var scrollEnabled: Boolean = true

    /**
     * 当前位置
     */
    var currentPosition = -1

    private val childAttachListener = PagerChildAttachListener(this, 1)

    constructor(activity: FragmentActivity) : super(activity)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Uses the non-short-circuit and, so super is still called; when scrollEnabled is false,
     * vertical scrolling is refused even in a vertical layout.
     */
    override fun canScrollVertically(): Boolean {
        // 需同时启用滚动且为竖向布局
        return scrollEnabled and super.canScrollVertically()
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)

        // 避免多次绑定
        if (view?.onFlingListener == null) {
            snapHelper.attachToRecyclerView(view)
        }
        view?.addOnChildAttachStateChangeListener(childAttachListener)
        view?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: Recycler) {
        super.onDetachedFromWindow(view, recycler)

        view?.removeOnChildAttachStateChangeListener(childAttachListener)
        view?.removeOnScrollListener(scrollListener)
    }

    override fun onLayoutChildren(recycler: Recycler, state: State) {
        // An out-of-bounds error during layout is swallowed, which leaves this pass incomplete
        // instead of crashing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // 忽略布局时的越界异常
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: State): Int {
        lastScrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int {
        lastScrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
