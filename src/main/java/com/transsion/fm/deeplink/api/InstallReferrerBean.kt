/*
 * Holds the five UTM fields of an install referrer, each null until set.
 */
package com.transsion.fm.deeplink.api

import androidx.annotation.Keep

@Keep
data class InstallReferrerBean(
    var utmSource: String? = null,
    var utmContent: String? = null,
    var utmTerm: String? = null,
    var utmMedium: String? = null,
    var utmCampaign: String? = null,
)
