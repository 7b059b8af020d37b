/*
 * Turns an ad into a debug log line by filling a string-resource template with creative id,
 * offline flag, request version, invalid-check result, max show count, show count and first price,
 * in that argument order.
 */
package com.cloud.hisavana.sdk

import utils.AdValidator
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.ContextProvider

object AdDebugFormatter : Function1<AdsDTO, CharSequence> {
    override fun invoke(ad: AdsDTO): CharSequence {
        val sys = AdValidator.isInvalid(ad, true)
        val buildNum = ContextProvider.app.getString(com.cloud.sdk.commonutil.R.string.ssp_log_msg2)
        return String.format(buildNum, ad.adCreativeId.toString(), ad.isOfflineAd, ad.adRequestVer, sys, ad.maxShowCount, ad.showNum, ad.firstPrice.toString())
    }
}
