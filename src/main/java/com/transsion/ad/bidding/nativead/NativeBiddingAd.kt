package com.transsion.ad.bidding.nativead

import java.util.concurrent.ConcurrentHashMap

/**
 * The native bidding ad of one ad slot (hi id) with the scene config it was made from; one ad is
 * kept per hi id in [cache].
 */
class NativeBiddingAd {

    var hiId: String? = null

    var config: String? = null

    companion object {
        /** The ads made so far, by hi id. */
        @JvmField
        val cache: Lazy<MutableMap<String, NativeBiddingAd>> = lazy { ConcurrentHashMap<String, NativeBiddingAd>() }
    }
}
