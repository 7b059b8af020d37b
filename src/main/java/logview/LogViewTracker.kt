package logview

import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig

/** Reports a tracked page's start (a page view) and end (the time spent on it). */
object LogViewTracker {
    @JvmStatic
    fun reportStart(config: LogViewConfig) {
        AnalyticsReporter.reportPageView(config)
    }

    @JvmStatic
    fun reportEnd(config: LogViewConfig) {
        AnalyticsReporter.reportPageTime(config)
    }
}
