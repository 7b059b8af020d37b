package timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A one-shot main-thread timer that also counts the time since it was last reset:
 * [schedule] posts a task, [cancel] drops it, [reset] starts the count again.
 */
class HandlerTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null
    private var startedAt = SystemClock.elapsedRealtime()

    /** Milliseconds since the last [reset]. */
    val elapsedMillis: Long
        get() = SystemClock.elapsedRealtime() - startedAt

    fun schedule(delayMillis: Long, runnable: Runnable) {
        cancel()
        task = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    fun reset() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
