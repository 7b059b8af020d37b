package com.cloud.hisavana.sdk

/**
 * What a metrics read collects before the report is built: the time window (first), the per-source
 * entries, the storage figures (third) and the app label.
 */
class ResultHolder {
    var first: Any? = null
    var entries: MutableList<Any?> = ArrayList()
    var third: Any? = null
    var label: String = ""
}
