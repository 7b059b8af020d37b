package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * The SDK's side of a measured ad impression: [onImpression] for each ad whose view was seen (its
 * show tracking already sent), then [afterImpression] once the impression has been handled.
 */
object AdImpressionHandler {
    /** When the last impression was handled (ms since the epoch); 0 before any. */
    @JvmStatic
    @Volatile
    var lastImpressionTime: Long = 0L
        private set

    @JvmStatic
    fun onImpression(ad: AdsDTO) {
        lastImpressionTime = System.currentTimeMillis()
        AdLogger.getInstance().d("ssp", "impression creative ${ad.adCreativeId} seat ${ad.codeSeatId}")
    }

    @JvmStatic
    fun afterImpression() {
        AdLogger.getInstance().d("ssp", "impression handled at $lastImpressionTime")
    }
}
