package io.reactivex.rxjava3.core

import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import com.transsion.base.common.data.bean.Subject

/**
 * Statics under their short names: the listen-now half page's report state (when it was shown,
 * whether its list loaded, its report of an item event) and the error helpers of the compose
 * nodes (a message becomes the exception the check stands for).
 */
object ListenNowReporting {

    /** When the listen-now page started its pt tracking (elapsed realtime, ms). */
    @JvmField
    var a: Long = 0L

    /** Whether the listen-now page's list loaded since tracking started. */
    @JvmField
    var b: Boolean = false

    /** The component that the media helper tells when its load finished; null when none waits. */
    @JvmField
    var c: Any? = null

    /** Reports [eventCode] on the listen-now half page for [subject] of album [albumId]. */
    @JvmStatic
    fun n(subject: Subject, albumId: String?, eventCode: String, subjectType: String?) {
        val params = HashMap<String, String?>()
        params["subject_id"] = subject.subjectId ?: ""
        params["subject_type"] = subjectType ?: subject.subjectType?.toString() ?: "1"
        params["album_id"] = albumId ?: ""
        params["ops"] = subject.ops ?: ""
        params["click_type"] = eventCode
        AppLogUtils.logError("ListenNowReport", "report $eventCode: $params", false)
        AnalyticsReporter.reportEvent("/common/half_page_float_player", "click", params)
    }

    /** A failed argument check. */
    @JvmStatic
    fun q(message: String): Nothing = throw IllegalArgumentException(message)

    /** A failed state check. */
    @JvmStatic
    fun r(message: String): Nothing = throw IllegalStateException(message)

    /** A failed state check of a value that had to be there. */
    @JvmStatic
    fun s(message: String): Nothing = throw IllegalStateException(message)
}
