/*
 * Starts the ad system in a fixed order. Core init and asset copying are skipped once their
 * started flags are set. Attribution, plan loading with the caller's onReady callback, and
 * activation run on every call.
 */
package com.transsion.ad.monopoly

import com.transsion.ad.monopoly.manager.AdCoreInitializer
import com.transsion.ad.monopoly.manager.AdPlanLoader
import com.transsion.ad.monopoly.manager.AdSceneAssetsCopier
import com.transsion.ad.ps.activate.ActivationManager
import com.transsion.ad.ps.attribution.AttributionManager

/** 垄断广告管理器 —— 门面 */
object MonopolyAdManager {
    /** 初始化广告系统 */
    suspend fun init(akData: String, onReady: (Any?) -> Unit) {
        if (!AdCoreInitializer.started.get()) {
            // The flag is set before initCore runs, so a later call does not retry it even if this
            // one throws.
            AdCoreInitializer.started.set(true)
            AdCoreInitializer.initCore()
        }
        if (!AdSceneAssetsCopier.started.get()) {
            AdSceneAssetsCopier.started.set(true)
            AdSceneAssetsCopier.INSTANCE.copyAssets()
        }
        // These steps are not guarded by flags, so they run on each init call.
        AttributionManager.start()
        AdPlanLoader.loadPlans(akData, onReady)
        ActivationManager.start()
    }
}
