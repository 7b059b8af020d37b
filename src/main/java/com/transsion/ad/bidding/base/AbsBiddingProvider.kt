package com.transsion.ad.bidding.base

import callback.BiddingAdCallback
import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.bidding.BiddingBuyOutAdSlot
import com.tornetra.common.bean.AdditionalInfo
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.ad.monopoly.model.AdPlans

/**
 * One ad source of a scene's bidding slot (banner, interstitial ...). loadAd asks the source for
 * its ad (requestAd, by default startBidding); once the ad has loaded (onLoadSuccess) a bidding
 * round runs on the main thread: the source offers its materials for the plan
 * (collectMaterials), the highest-priced one wins and is bound for showing (bindMaterial), and
 * [callback] hears of the winner or of the failure.
 */
abstract class AbsBiddingProvider {
    @JvmField
    var callback: BiddingAdCallback? = null

    var sceneId: String? = null

    var context: Context? = null

    private var extMap: Map<String, Any?>? = null

    /** The plan the materials are offered for; a plan without settings when none is given. */
    var plans: AdPlans = AdPlans()

    var scene: String?
        get() = sceneId
        set(value) {
            sceneId = value
        }

    var listener: BiddingAdCallback?
        get() = callback
        set(value) {
            callback = value
        }

    open val providerType: Int
        get() = 0

    open val logTag: String
        get() = "ad_bidding"

    open fun getBiddingType(): Int = providerType

    open fun isPreloadable(): Boolean = false

    open fun getAdSource(): BiddingBuyOutAdSlot? = null

    open fun getBiddingState(): BiddingBuyOutAdSlot? = getAdSource()

    fun getExtMap(): Map<String, Any?>? = extMap

    fun setExtMap(map: Map<String, Any?>?) {
        extMap = map
    }

    /** Starts loading the scene's ad; the result reaches [callback]. */
    fun loadAd() {
        requestAd()
    }

    open fun requestAd() = startBidding()

    /** With nothing to request, the round runs at once over what the source has. */
    open fun startBidding() = postRound()

    open fun hasAvailableAd(): Boolean = false

    /** The source's ad loaded; the round runs after the subclass has stored what it needs. */
    open fun onLoadSuccess(additionalInfo: AdditionalInfo) = postRound()

    open fun onLoadFailed(message: String?) {
        callback?.onBiddingError(TAdErrorCode(TAdErrorCode.ERROR_AD_REQUEST_FAILED.errorCode, message))
    }

    open fun collectMaterials(biddingPlan: MutableList<BiddingIntermediateMaterialBean>, plans: AdPlans) =
        addBiddingMaterial(biddingPlan, plans)

    open fun addBiddingMaterial(biddingPlan: MutableList<BiddingIntermediateMaterialBean>, plans: AdPlans) {
    }

    /** The winner is ready to show. */
    open fun bindMaterial(eCpmMaterial: BiddingIntermediateMaterialBean) {
        callback?.onBiddingLoad(eCpmMaterial)
    }

    open fun release() {
    }

    fun destroy() {
        release()
        callback = null
    }

    private fun postRound() {
        mainHandler.post { runRound() }
    }

    private fun runRound() {
        val materials = mutableListOf<BiddingIntermediateMaterialBean>()
        collectMaterials(materials, plans)
        val winner = materials.maxByOrNull { it.ecpm ?: 0.0 }
        if (winner == null) {
            onLoadFailed("no material")
            return
        }
        winner.isWinner = true
        bindMaterial(winner)
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** A valid plan takes the loaded ad's own price as its bid. */
        @JvmStatic
        fun useCurrentPrice(plans: AdPlans): Boolean = plans.isValid

        @JvmStatic
        fun isValidPlan(plans: AdPlans): Boolean = useCurrentPrice(plans)
    }
}
