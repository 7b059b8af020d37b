package throttle

import android.os.SystemClock
import android.view.View

/** Passes a click on only if the previous passed click was at least intervalMs ago. */
class ThrottleClickListener(
    private val intervalMs: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMs) return
        lastClickAt = now
        action(v)
    }
}
