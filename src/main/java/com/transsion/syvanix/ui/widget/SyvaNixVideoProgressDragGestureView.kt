/*
 * Keeps touches on this view from being taken by its parent or by the system gesture. On each
 * ACTION_DOWN it asks the parent not to intercept the touch. On Android 10 and later, it registers
 * the background drawable's bounds as the view's only system gesture exclusion rect. The rect is
 * refreshed on every draw and whenever layout changes the view's position or size.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SyvaNixVideoProgressDragGestureView : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * This list is reused and cleared on each update, so only the current background bounds are
     * ever registered.
     */
    private val exclusionRects1 = arrayListOf<Rect>()

    fun updateExclusionRects() {
        // setSystemGestureExclusionRects exists only from API 29; on older devices, nothing is
        // excluded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exclusionRects1.clear()
            background?.let { drawable ->
                val bounds = drawable.copyBounds()
                exclusionRects1.add(bounds)
            }
            setSystemGestureExclusionRects(exclusionRects1)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // This is done only on the down event, which starts the gesture, so the parent cannot
            // intercept the following moves.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateExclusionRects()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) { // 仅在View位置或大小改变时更新
            updateExclusionRects()
        }
    }
}
