/*
 * A bidding provider of type 4 that delegates to the controller registered for its sceneId.
 * addBiddingMaterial prepares the controller and reads its additional info. With that info, it may
 * overwrite the plan's bid and then appends a non-winning candidate with source 103. Without it,
 * it only logs. startBidding attaches this provider to the controller before starting, so the
 * controller can call back into it.
 */
package com.transsion.ad.bidding.interstitial

import ads.bidding.BiddingBuyOutAdSlot
import com.tornetra.common.bean.AdditionalInfo
import com.transsion.ad.bidding.base.AbsBiddingProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import com.transsion.ad.monopoly.model.AdPlans
import registry.BiddingRegistry

/**
 * 插屏广告竞价 Provider。
 */
class InterstitialBiddingProvider : AbsBiddingProvider() {

    /**
     * getBiddingState returns this same instance on every call.
     */
    val planHolder = BiddingBuyOutAdSlot(0)

    override val providerType: Int
        get() = 4

    override val logTag: String
        get() = "ad_int"

    override fun getBiddingState(): BiddingBuyOutAdSlot {
        return planHolder
    }

    override fun addBiddingMaterial(
        biddingPlan: MutableList<BiddingIntermediateMaterialBean>,
        plans: AdPlans
    ) {
        val controller = BiddingRegistry.findController(sceneId)
        controller?.prepare(sceneId)
        val info: AdditionalInfo? = controller?.getAdditionalInfo()
        if (info != null) {
            // For an invalid plan, the existing bidEcpmCent is kept, but the candidate is still
            // added.
            if (AbsBiddingProvider.isValidPlan(plans)) plans.bidEcpmCent = info.ecpm
            biddingPlan += BiddingIntermediateMaterialBean(
                bidEcpm = plans.bidEcpmCent,
                plan = plans,
                adInfo = null,
                biddingInformation = controller,
                isWinner = false,
                sceneId = sceneId,
                source = 103
            )
        } else {
            // This branch is also reached when no controller is registered, since info is then
            // null; no candidate is added.
            BiddingRegistry.logEvent(
                this@InterstitialBiddingProvider,
                6,
                "addTorneTraProvider() --> 插屏广告同步获取失败 --> additionalInfo == null",
                4
            )
        }
    }

    override fun hasAvailableAd(): Boolean {
        val controller = BiddingRegistry.findController(sceneId)
        // Returns false when there is no controller or no icon scene manager.
        return controller?.iconSceneManager()?.hasAd() ?: false
    }

    /**
     * 启动竞价流程。
     */
    override fun startBidding() {
        // Does nothing when no controller is registered for the scene.
        BiddingRegistry.findController(sceneId)?.also { controller ->
            controller.biddingProvider = this
        }?.startBidding()
    }
}
