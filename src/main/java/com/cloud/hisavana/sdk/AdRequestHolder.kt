package com.cloud.hisavana.sdk

import android.os.Bundle
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * Hears how a material load of [AdCallbackHandler.loadAdMaterial] ended and hands the result to
 * the handler's target, the handler of the request. [kind] is the render path that started the
 * load (0 native, 1 banner, 2 interstitial, 3 splash, 4 rewarded).
 */
class AdRequestHolder(@JvmField val handler: AdCallbackHandler, @JvmField val kind: Int) {

    private val requestHandler: AdCallbackHandler?
        get() = handler.target as? AdCallbackHandler

    fun onSuccess(ad: AdsDTO?, extInfo: Bundle?) {
        if (ad == null) {
            onFailed(TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED, extInfo)
            return
        }
        requestHandler?.onLoadSucceeded(listOf(ad), extInfo)
    }

    /** The native path: every ad of the request at once (an empty list fails). */
    fun onAdsLoaded(ads: List<AdsDTO?>?, extInfo: Bundle?) {
        val loaded = ads?.filterNotNull()
        if (loaded.isNullOrEmpty()) {
            onFailed(TaErrorCode.ERROR_AD_NATIVE_MATERIAL_DOWNLOAD_IS_NULL, extInfo)
            return
        }
        requestHandler?.onLoadSucceeded(loaded, extInfo)
    }

    fun onFailed(error: TaErrorCode, extInfo: Bundle?) {
        AdLogger.getInstance().e("ssp", "material load failed, kind $kind, $error")
        requestHandler?.onLoadFailed(error, extInfo)
    }
}
