/*
 * Wraps a ViewPager2 placed as its first child, resolving touch conflicts with scrolling ancestors
 * and setting page padding. onFinishInflate must run before touch handling or setPageMargin can
 * use the pager. Interception records the down position, tells the parent on each move whether to
 * keep out, and claims the gesture on release if it travelled past the slop.
 */
package com.transsion.fm.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

class ExtendedTouchLayout :
    FrameLayout {
    /**
     * Null when the first child is not a ViewPager2; touch handling then falls back to FrameLayout
     * and setPageMargin does nothing.
     */
    private var pager: ViewPager2? = null
    var startX = 0f
    var startY = 0f
    var lastX = 0f
    var lastY = 0f
    var scaledTouchSlop = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val pager = pager ?: return super.dispatchTouchEvent(ev)
        if (pager.isUserInputEnabled && ev.action == ACTION_DOWN) {
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        pager = getChildAt(0) as? ViewPager2
        // Half the system touch slop, so a system slop of 16 px gives 8 px here.
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop shr 1
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            ACTION_DOWN -> {
                startX = ev.rawX
                lastX = startX
                startY = ev.rawY
                lastY = startY
            }
            ACTION_MOVE -> {
                lastX = ev.rawX
                lastY = ev.rawY
                pager?.let { pager ->
                    if (pager.isUserInputEnabled) {
                        val scrollX = abs(lastX - startX)
                        val scrollY = abs(lastY - startY)
                        val bool = when (pager.orientation) {
                            ViewPager2.ORIENTATION_HORIZONTAL -> {
                                scrollX > scaledTouchSlop && scrollX > scrollY
                            }
                            else -> {
                                scrollY > scaledTouchSlop && scrollY > scrollX
                            }
                        }
                        // A move along the pager's orientation that passes the slop and exceeds
                        // the cross movement blocks ancestor interception; for a horizontal pager
                        // with slop 8, dx 12 and dy 4 gives true, while dx 12 and dy 15 gives
                        // false and lets the parent intercept again.
                        parent.requestDisallowInterceptTouchEvent(bool)
                    }
                }
            }
            ACTION_CANCEL, ACTION_UP -> {
                // Intercepting here sends ACTION_CANCEL to the touched child, so a release after
                // moving past the slop on either axis does not count as a tap.
                return (abs(lastX - startX) > scaledTouchSlop
                        || abs(lastY - startY) > scaledTouchSlop)
            }
            else -> {
             // ignore
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setPageMargin(left: Int, right: Int, top: Int): ExtendedTouchLayout {
        var top = top
        // Negative top values are raised to zero, which makes top.absoluteValue below equal to
        // top.
        if (top < 0) {
            top = 0
        }
        val ltr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_LTR
        pager?.let {
            // Padding goes on the pager's inner RecyclerView, its first child.
            val recyclerView = it.getChildAt(0) as RecyclerView
            when (it.orientation) {
                ViewPager2.ORIENTATION_VERTICAL -> {
                    // Vertical pages get left plus top above and right plus top below: left 10,
                    // right 20, top 5 gives 15 and 25.
                    recyclerView.setPadding(
                        it.paddingLeft,
                        left + top.absoluteValue,
                        it.paddingRight,
                        right + top.absoluteValue
                    )
                }
                else -> {
                    // In right-to-left locales the left and right values swap sides.
                    if (ltr) {
                        recyclerView.setPadding(
                            left, it.paddingTop, right, it.paddingBottom
                        )
                    } else {
                        recyclerView.setPadding(
                            right, it.paddingTop, left, it.paddingBottom
                        )
                    }
                }
            }
            // With clipToPadding off, neighbouring pages draw into the padding.
            recyclerView.clipToPadding = false
        }
        return this
    }
}
