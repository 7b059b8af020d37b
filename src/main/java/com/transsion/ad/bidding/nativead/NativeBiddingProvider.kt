package com.transsion.ad.bidding.nativead

import callback.BiddingAdCallback
import com.transsion.ad.bidding.base.AbsBiddingProvider

/**
 * The native-ad source of a list's ad row: it runs the bidding round for the list's scene
 * ([target]) and tells [eventHandler] (the list manager's BiddingEventHandler) of the winner or the
 * failure.
 */
class NativeBiddingProvider : AbsBiddingProvider() {

    /** The kind of ad row the list asked for. */
    var kind: Int = 0

    /** The scene the row's ad is loaded for. */
    var target: String?
        get() = sceneId
        set(value) {
            sceneId = value
        }

    var eventHandler: BiddingAdCallback?
        get() = callback
        set(value) {
            callback = value
        }

    override val providerType: Int
        get() = kind

    override val logTag: String
        get() = "ad_native_list"

    /** Starts the round; the result reaches [eventHandler]. */
    fun loadBidding() = loadAd()
}
