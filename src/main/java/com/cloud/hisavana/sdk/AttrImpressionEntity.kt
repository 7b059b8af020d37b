/*
 * Plain record of one attribution impression: row id, package, timestamp and creative id.
 */
package com.cloud.hisavana.sdk

data class AttrImpressionEntity(
    val _id: Int,
    val pkg: String,
    val imp_ts: Long,
    val ad_creative_id: String
)
