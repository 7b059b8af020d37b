package com.transsion.ad.bidding.nativead

import adcallback.BiddingAdCallback
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean

/**
 * A native bidding round of one scene whose materials carry the in-tree ad SDK's native ads. The
 * SDK's show and click callbacks (AdCallbackDispatcher type 1) are matched to [materials] by the
 * SDK ad's uuid, reported, and handed to [onMaterialShown] and [onMaterialClicked].
 */
class NativeBiddingSession(val placementId: String?, val sceneId: String?) {
    val materials = mutableListOf<BiddingIntermediateMaterialBean>()
    var listener: BiddingAdCallback? = null

    /** True until a material of this session has been shown. */
    var isFirstAd = true
        private set

    fun onMaterialShown(material: BiddingIntermediateMaterialBean) {
        isFirstAd = false
        listener?.onAdShown(material)
    }

    fun onMaterialClicked(material: BiddingIntermediateMaterialBean) {
        listener?.onAdClicked(material)
    }
}
