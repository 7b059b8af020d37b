/*
 * A RecyclerView that decides, gesture by gesture, whether it or its parent handles a drag.
 * onInterceptTouchEvent records the down point, then compares horizontal and vertical travel on
 * each move. A mostly vertical move lets the parent intercept and sets isIntercepting, which makes
 * onTouchEvent turn down further events. A horizontal move past the touch slop asks the parent not
 * to intercept. The flag is cleared on down, up and cancel, so it only lasts for one gesture.
 */
package com.transsion.fm.radio.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * Radio Spotlights RecyclerView
 */
class HighlightsHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {
    private var isIntercepting = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Density-scaled distance that a horizontal drag must exceed before the parent is told to stay
     * out.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    init {
        isNestedScrollingEnabled = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始的触摸位置
                downX = ev.x
                downY = ev.y
                isIntercepting = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算水平和垂直移动距离
                val deltaX = abs(ev.x - downX)
                val deltaY = abs(ev.y - downY)

                // This check runs before the slop check, so even a tiny drift hands the gesture to
                // the parent when vertical travel is larger; e.g. dx=3, dy=4 lands here and
                // returns false.
                if (deltaY > deltaX) {
                    // 垂直移动为主，不拦截事件
                    isIntercepting = true
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return false
                }

                // 如果水平移动距离超过系统定义的最小滑动距离
                if (deltaX > deltaY && deltaX > touchSlop) {
                    // 水平移动为主，拦截事件
                    isIntercepting = false
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isIntercepting = false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isIntercepting) {
            return false
        }

        return super.onTouchEvent(ev)
    }
}
