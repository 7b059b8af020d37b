package analytics

/** Sends a plain named event (no parameters) to the app's analytics. */
object EventTracker {
    @JvmStatic
    fun track(event: String) {
        AnalyticsHolder.getAnalytics().logEvent(event, null)
    }
}
