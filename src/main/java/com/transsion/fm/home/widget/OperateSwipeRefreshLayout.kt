/*
 * A pull-to-refresh container that never intercepts touches, so every gesture reaches its children
 * first and the layout only handles gestures that no child consumes.
 */
package com.transsion.fm.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class OperateSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
