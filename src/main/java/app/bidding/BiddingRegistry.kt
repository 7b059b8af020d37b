package app.bidding

import app.analytics4.AnalyticsReporter

/**
 * Failures of the upgrade SDK's requests: each one is sent as an "upgrade" page event
 * ("request_fail") with the request kind, the request state it ended in and what went wrong.
 */
object BiddingRegistry {

    /** A request that got no answer (network error); code names the failure point. */
    @JvmStatic
    fun reportFailure(
        requestType: Int,
        state: Int,
        message: String?,
        source: String?,
        url: String?,
        versionName: String?,
        extra: String?,
        code: Int
    ) {
        AnalyticsReporter.report(
            "upgrade", "request_fail", mapOf(
                "request_type" to requestType.toString(),
                "state" to state.toString(),
                "code" to code.toString(),
                "message" to message,
                "source" to source,
                "url" to url,
                "version_name" to versionName,
                "extra" to extra
            )
        )
    }

    /** A request the server answered with an error status; message is "code-message". */
    @JvmStatic
    fun reportHttpFailure(requestType: Int, state: Int, code: Int, message: String?, source: String?) {
        reportFailure(requestType, state, message, source, null, null, null, code)
    }
}
