package com.transsion.lib_web.domain

import androidx.annotation.Keep

/**
 * The page timings that the page's script reports (milliseconds), its ready state and whether it
 * loaded; an error report holds only the message.
 */
@Keep
class DomPerformance {
    var dnsLookup: Long = 0
    var tcpConnect: Long = 0
    var requestTime: Long = 0
    var responseTime: Long = 0
    var domLoading: Long = 0
    var domInteractive: Long = 0
    var domComplete: Long = 0
    var loadEventTime: Long = 0
    var totalLoadTime: Long = 0
    var readyState: String = ""
    var success: Boolean = false
    var errorMsg: String? = null
}
