package analytics

import android.os.Bundle

/** Sends a named event with its string parameters to the app's analytics. */
object EventLauncher {
    @JvmStatic
    fun launch(event: String, params: Map<String, String?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        AnalyticsHolder.getAnalytics().logEvent(event, bundle)
    }
}
