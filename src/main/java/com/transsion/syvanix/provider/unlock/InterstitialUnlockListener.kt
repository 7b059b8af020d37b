package com.transsion.syvanix.provider.unlock

import android.content.Context
import com.transsion.ad.bidding.base.AbsBiddingProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean

/** An interstitial has no reward: it unlocks once it has been shown and is closed. */
internal class InterstitialUnlockListener(
    context: Context,
    ad: AbsBiddingProvider,
    callback: UnlockCallback,
    params: UnlockRequest,
) : TornetraUnlockListener(context, ad, callback, params) {

    private var shown = false

    override fun watched(): Boolean = shown

    override fun onBiddingWrapperAdDisplay(bean: BiddingIntermediateMaterialBean) {
        shown = true
    }
}
