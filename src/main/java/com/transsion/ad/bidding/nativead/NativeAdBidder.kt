package com.transsion.ad.bidding.nativead

import java.util.concurrent.ConcurrentHashMap

/**
 * The native ad bidder of one ad slot (ssp id); one bidder is kept per slot in [instances] and
 * shared by every scene configured with that slot.
 */
class NativeAdBidder {

    var sspId: String? = null

    companion object {
        /** The bidders made so far, by ssp id. */
        @JvmField
        val instances: Lazy<MutableMap<String, NativeAdBidder>> = lazy { ConcurrentHashMap<String, NativeAdBidder>() }
    }
}
