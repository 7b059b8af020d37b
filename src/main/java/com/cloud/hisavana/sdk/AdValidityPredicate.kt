package com.cloud.hisavana.sdk

import admetrics.AdMetrics
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * Exposes AdMetrics.isValidAd as a function value for filtering.
 */
object AdValidityPredicate : Function1<AdsDTO, Boolean> {
    override fun invoke(it: AdsDTO): Boolean = AdMetrics.isValidAd(it)
}
