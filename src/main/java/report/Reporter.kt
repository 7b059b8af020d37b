package report

import eventtrack.EventTracker

/** Reports a click on a page (page path such as "/me/contact_us") with its values. */
object Reporter {
    @JvmStatic
    fun track(page: String, params: Map<String, String?>) {
        EventTracker.trackEvent(page, "click", params)
    }

    @JvmStatic
    fun reportClick(page: String, params: Map<String, String?>) {
        EventTracker.trackEvent(page, "click", params)
    }
}
