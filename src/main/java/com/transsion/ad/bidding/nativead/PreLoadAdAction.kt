/*
 * Fetches the scene's ad plans with a fixed genre filter and logs how many there are and their
 * names. It calls loadAd only when at least one plan has the HI ad source.
 */
package com.transsion.ad.bidding.nativead

import android.text.TextUtils
import com.transsion.ad.monopoly.manager.AdPlanManager
import com.transsion.ad.monopoly.plan.AdPlanSourceManager.AdPlanEnum
import logger.AppLogger

/**
 * Loads the ad plans of the scene and preloads an ad when one of them comes from the HI source.
 * */
internal suspend fun BiddingTorneTraNativeProvider.preLoadAdAction(sceneId: String?,
                                                                              ctxMap : Map<String, Any>) {
    val adPlans =
        AdPlanManager.loadAdPlans(sceneId, linkedMapOf("genre" to ""), "", emptyArray())

    AppLogger.log(
        0,
        4,
        BiddingTorneTraNativeProvider::class.java.simpleName,
        (BiddingTorneTraNativeProvider::class.java.simpleName + " --> " + "sceneId = "
            + sceneId + " preload --> ctxMap: " + ctxMap + ", 可用广告计划：" + adPlans.size + " --> " + adPlans.map { plan -> plan.name })
    )
    // With no plans there is nothing to preload, so it returns before the source check.
    if (adPlans.isEmpty()) return

    // Only whether a HI-source plan exists matters; the matched plan itself is not used.
    adPlans.firstOrNull {
        TextUtils.equals(it.adSource, AdPlanEnum.AD_PLAN_AD_SOURCE_HI.value)
    } ?: return
    AppLogger.log(
        0, 4,
        "ad_n",
        BiddingTorneTraNativeProvider::class.java.simpleName
            + " --> " + "preLoadAd() --> " + (currentSceneId ?: ""))
    loadAd("")
}
