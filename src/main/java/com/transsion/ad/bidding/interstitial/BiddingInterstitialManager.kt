/*
 * Starts interstitial preloading for a scene on a background thread and returns at once. The
 * controller registered for the scene does the actual work, and an unknown scene is silently
 * ignored.
 */
package com.transsion.ad.bidding.interstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import registry.BiddingRegistry

/**
 * 插屏广告管理器（竞价）。
 */
class BiddingInterstitialManager {

    companion object {
        /**
         * 异步预加载指定场景的插屏广告。
         *
         * @param sceneId 广告位（场景）标识
         * @param ctxMap 业务侧透传的上下文
         */
        fun preLoadAd(sceneId: String, ctxMap: Map<String, Any?>) {
            // A fresh, unowned scope is used, so the launched job is neither cancelled nor awaited
            // by the caller.
            CoroutineScope(Dispatchers.IO).launch {
                val controller = BiddingRegistry.findController(sceneId)
                controller?.preLoad(sceneId, ctxMap)
            }
        }
    }
}
