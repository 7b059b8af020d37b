package app.analytics4

/** Reports a click on a page (by its path) with its parameters, as a click event. */
object ClickReporter {
    @JvmStatic
    fun report(pagePath: String, params: Map<String, String?>) {
        AnalyticsReporter.reportClick(pagePath, params)
    }
}
