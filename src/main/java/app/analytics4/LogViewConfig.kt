package app.analytics4

import java.util.HashMap

/**
 * What a page reports about itself: its name, whether its views and stay time are reported
 * (enabled; a page may turn it on once its data has come), the start of the current stay
 * (elapsedRealtime), the params sent with each page event, and the ops/from-page tags.
 */
class LogViewConfig @JvmOverloads constructor(
    var pageName: String = "",
    var enabled: Boolean = false
) {
    /** Sent with every page event of this page; AnalyticsReporter adds page_from, duration, ops. */
    val params: HashMap<String, String?> = HashMap()

    /** Further params that a page host adds for its own reports. */
    val extraParams: HashMap<String, String?> = HashMap()

    var ops: String? = null

    /** The page this one was opened from; when null the last reported page is used. */
    var fromPage: String? = null

    /** elapsedRealtime at which the current stay on the page began. */
    var startTime: Long = 0L

    /** Whether the page's data loaded; reported with the stay time. */
    var loadSuccess: Boolean = true

    /** Whether reporting this page's stay makes it the "last page" for the next page_from. */
    var shouldUpdateLast: Boolean = true

    /** The page host has put its own subject into [params]. */
    var hasParams: Boolean = false

    /** The page first showed cached data. */
    var hasCache: Boolean = false

    /** A web page's content finished loading. */
    var pageFinished: Boolean = false

    /** The page reports its view at once rather than after its data has come. */
    var mEnterImmediately: Boolean = false

    val screenName: String
        get() = pageName

    var lastActionTime: Long
        get() = startTime
        set(value) {
            startTime = value
        }

    val pageViewEnabled: Boolean
        get() = enabled

    /** Set once the page's data has come; turns on the page's reports (the same flag as [enabled]). */
    var loaded: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** Whether the page reports its views and stay (the same flag as [enabled]). */
    var isValidView: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    val isValidPageView: Boolean
        get() = enabled

    /** elapsedRealtime at which the current stay began (the same as [startTime]). */
    var startLogTime: Long
        get() = startTime
        set(value) {
            startTime = value
        }

    /** The params sent with the page's events (the same map as [params]). */
    val pageCont: HashMap<String, String?>
        get() = params

    val pageTimeEnabled: Boolean
        get() = enabled

    val trackStart: Boolean
        get() = enabled

    val trackEnd: Boolean
        get() = enabled
}
