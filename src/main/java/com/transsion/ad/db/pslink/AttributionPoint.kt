package com.transsion.ad.db.pslink

/**
 * One pending attribution report of a PS-link ad: the PS id it belongs to, the report URL to call,
 * what happened (shown, clicked, clicked through to the store), how often the report has failed
 * and when the row was last updated.
 */
data class AttributionPoint(
    val id: Int,
    val psId: String?,
    var failCount: Int,
    val reportUrl: String?,
    val type: AttributionType,
    var updateTimestamp: Long
) {
    /** Stored by name in the type column. */
    enum class AttributionType {
        DISPLAY,
        CLICK,
        GP_CLICK
    }
}
