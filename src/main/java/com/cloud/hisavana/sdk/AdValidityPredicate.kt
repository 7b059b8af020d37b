package com.cloud.hisavana.sdk

import utils.AdValidator
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * Exposes the ad check (valid: not AdValidator.isInvalid with the show count) as a function value for filtering.
 */
object AdValidityPredicate : Function1<AdsDTO, Boolean> {
    override fun invoke(it: AdsDTO): Boolean = !AdValidator.isInvalid(it, true)
}
