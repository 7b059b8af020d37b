package com.cloud.hisavana.sdk.common.athena

import android.os.Bundle
import com.cloud.hisavana.sdk.AdLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracking maps of the ad requests still running, by request id: what each request's steps
 * recorded (offline, online and default fill status, material download results) for its final
 * report (AdReportTask), which drops the request's map once it is reported.
 */
object TrackingStore {

    @JvmField
    val pendingRequests = ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>()

    /** Reporting is on (AthenaReporter2.enabled). */
    @JvmStatic
    val isEnabled: Boolean
        get() = AthenaReporter2.enabled

    /** The tracking map of a request, made on first use; a request without id has none. */
    @JvmStatic
    fun buildBundle(requestId: String?): ConcurrentHashMap<String, Any>? {
        if (requestId.isNullOrEmpty()) return null
        return pendingRequests.getOrPut(requestId) { ConcurrentHashMap() }
    }

    /** Writes what a request's steps recorded (its report bundle) to the SDK log before it is reported. */
    @JvmStatic
    fun applyReportBundle(bundle: Bundle?) {
        if (bundle == null) return
        val steps = bundle.keySet().joinToString { "$it=${bundle.get(it)}" }
        AdLogger.getInstance().d("AdReportTask", "request steps: $steps")
    }
}
