package com.cloud.hisavana.sdk.ext.attr

/**
 * One result of syncing ad attribution (impressions or clicks) with the attribution service:
 * when it ran, the error code (0 when it worked), how many records were sent and how many failed,
 * the failed records' errors, the link id, the creative ids concerned and, for clicks, the
 * attribution type.
 */
data class AttrData(
    val eventTs: Long = System.currentTimeMillis(),
    val errorCode: Int = 0,
    val count: Int = 0,
    val failCount: Int = 0,
    val errorList: String? = null,
    val linkId: String? = null,
    val creatives: String? = null,
    val type: Int = 0
)
