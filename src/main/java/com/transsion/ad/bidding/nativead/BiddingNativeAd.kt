package com.transsion.ad.bidding.nativead

import adcallback.BiddingAdCallback
import android.content.Context
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean

/**
 * A native ad slot of one scene. loadAd runs a bidding round over the materials offered to the
 * scene; the winner is kept as [materialBean] and reported to the listeners, a round without any
 * material reports a request failure (no fill).
 */
class BiddingNativeAd {
    var sceneId: String = ""
    /** The caller's listener. */
    var obsListener: BiddingAdCallback? = null
    /** The helper's own listener, told before [obsListener]. */
    var innerObsListener: BiddingAdCallback? = null
    var srcActivity: Context? = null
    /** The material that won the last round, until destroy. */
    var materialBean: BiddingIntermediateMaterialBean? = null
        private set

    /** Materials offered to the next round. */
    private val candidates = mutableListOf<BiddingIntermediateMaterialBean>()
    private var destroyed = false

    fun offer(material: BiddingIntermediateMaterialBean) {
        if (!destroyed) candidates += material
    }

    fun loadAd() {
        if (destroyed) return
        val winner = candidates.maxByOrNull { it.ecpm ?: 0.0 }
        candidates.clear()
        if (winner == null) {
            val error = TAdErrorCode.ERROR_AD_REQUEST_FAILED
            innerObsListener?.onBiddingError(error)
            obsListener?.onBiddingError(error)
            return
        }
        winner.isWinner = true
        materialBean = winner
        innerObsListener?.onBiddingLoad(winner)
        obsListener?.onBiddingLoad(winner)
    }

    fun destroy() {
        destroyed = true
        candidates.clear()
        materialBean?.bannerView = null
        materialBean = null
        obsListener = null
        innerObsListener = null
        srcActivity = null
    }
}
