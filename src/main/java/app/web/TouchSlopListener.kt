/*
 * Decides whether the WebView or its parent handles a drag. On down it claims the gesture by
 * forbidding parent interception. Once movement passes the system touch slop, it decides once per
 * gesture: mainly horizontal drags go back to the parent and the rest stay with the WebView. Up or
 * cancel releases the parent and resets the state. Returning false leaves the view's own touch
 * handling intact.
 */
package app.web

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.transsion.lib_web.BaseLibWebFragment
import kotlin.math.abs

internal class TouchSlopListener(
    fragment: BaseLibWebFragment
) : View.OnTouchListener {
    /**
     * Read once at construction, so the fragment's WebView must already exist when this listener
     * is created.
     */
    private val touchSlop = (ViewConfiguration.get(fragment.requireWebView().getContext()).scaledTouchSlop)
    private var downX = 0f
    private var downY = 0f
    private var scrolling = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                v.parent.requestDisallowInterceptTouchEvent(true)
                scrolling = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs((event.x - downX).toDouble()).toFloat()
                val dy = abs((event.y - downY).toDouble()).toFloat()
                if (!scrolling) {
                    if (dx > touchSlop || dy > touchSlop) {
                        scrolling = true
                        // 以水平为主的滑动交给父布局拦截
                        if (dx > dy * 1.2f) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
                scrolling = false
            }
        }
        return false
    }
}
