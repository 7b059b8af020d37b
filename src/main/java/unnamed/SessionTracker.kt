package unnamed

import android.os.SystemClock
import android.util.Log

/**
 * Times the user's sessions: a session runs from the first use (or the end of the previous one)
 * until the app goes to the background, when its length is logged as an analytics event.
 */
object SessionTracker {
    private const val TAG = "SessionTracker"

    @Volatile
    private var sessionStart = SystemClock.elapsedRealtime()

    fun endSession() {
        val now = SystemClock.elapsedRealtime()
        val seconds = (now - sessionStart) / 1000
        sessionStart = now
        Log.d(TAG, "session ended after ${seconds}s")
        AnalyticsManager.getInstance().logEvent("session_end", seconds)
    }
}
