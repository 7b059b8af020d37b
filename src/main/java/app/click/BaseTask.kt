/*
 * Reports single taps: the first tap posts a check 300 ms later on the main looper, and
 * onSingleClick runs only if no other tap came in between.
 */
package app.click

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnClickListener

abstract class BaseTask : OnClickListener {

    val handler = Handler(Looper.getMainLooper())
    var clickCount = 0

    abstract fun onSingleClick()

    /**
     * 核心代理方法
     */
    final override fun onClick(view: View) {
        clickCount++
        // 如果是第一次点击，延迟 300ms 执行
        if (clickCount > 1) {
            return
        } else {
            handler.postDelayed({
                handleClickLogic(view)
            }, 300)
        }
    }

    /**
     * 处理实际的业务逻辑分发
     */
    private fun handleClickLogic(view: View) {
        // Two or more taps in that window run nothing, and the count resets either way.
        if (clickCount == 1) {
            // 只有点击了 1 次：是普通单击
            onSingleClick()
        }
        clickCount = 0
    }
}
