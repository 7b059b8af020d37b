package logview

import android.os.SystemClock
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

    /**
     * A stay on a page starts (shown: a page view, and its start time is kept) or ends (the time
     * spent since the start). Pages whose config is null or off report nothing.
     */
    @JvmStatic
    fun stay(config: LogViewConfig?, shown: Boolean) {
        if (config == null || !config.enabled) return
        if (shown) {
            config.startTime = SystemClock.elapsedRealtime()
            reportStart(config)
        } else if (config.startTime > 0L) {
            reportEnd(config)
        }
    }
}
