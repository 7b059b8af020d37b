package tracker

import app.analytics4.AnalyticsReporter

/** Click events of the UGC pages: the page name and the click's parameters, sent as a "click" event. */
object EventTracker {
    @JvmStatic
    fun trackClick(pageName: String, params: Map<String, String?>) {
        AnalyticsReporter.reportClick(pageName, params)
    }
}
