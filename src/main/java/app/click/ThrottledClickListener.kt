/*
 * Runs the action only when at least intervalMillis has passed since the last accepted click,
 * timed with System.nanoTime.
 */
package app.click

import android.view.View
import android.view.View.OnClickListener
import app.utils.lastClickTime

/**
 * 防抖点击。控制有效时间内多次点击
 * @param intervalMillis 两次有效点击的最小间隔（毫秒），换算为纳秒后与 System.nanoTime() 的差值比较
 */
class ThrottledClickListener(
    val intervalMillis: Long,
    val action: (View) -> Unit
) : OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.nanoTime()
        // lastClickTime is not a field of this listener, so one accepted click throttles every
        // instance that reads it; 0 means no click yet.
        val lastTime = lastClickTime
        if (lastTime == 0L || currentTime - lastTime >= intervalMillis * 1_000_000L) {
            lastClickTime = currentTime
            action.invoke(v!!)
        }
    }
}
