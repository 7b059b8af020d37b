package ne

import android.os.Bundle

/** Receives each analytics event by name with its parameters. */
interface AnalyticsEventReceiver {
    fun onEvent(name: String, p1: Bundle)
}
