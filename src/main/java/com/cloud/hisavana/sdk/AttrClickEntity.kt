package com.cloud.hisavana.sdk

/**
 * One stored ad click for attribution (table attr_click_room), keyed by _id: the click's kind,
 * the advertised package, the download kind, the code seat, the click time stamp and the creative.
 */
data class AttrClickEntity(
    val _id: Int,
    val ac_type: Int,
    val pkg: String?,
    val dl_type: String?,
    val codeSeatId: String?,
    val click_ts: Long,
    val ad_creative_id: String?
)
