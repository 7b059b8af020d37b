/*
 * Copies this list's context, kind and target onto the provider and attaches a new event handler,
 * all before bidding starts.
 */
package com.transsion.ad.bidding.nativead

private suspend fun BiddingListManager.startNativeManager(nativeManager: NativeBiddingProvider) {
    nativeManager.context = context
    nativeManager.kind = kind
    nativeManager.target = target
    nativeManager.eventHandler = BiddingEventHandler(
        this,
        0
    )
    nativeManager.loadBidding()
}
