package com.transsion.ad.bidding.nativead

import com.transsion.ad.bidding.base.AbsBiddingProvider
import logger.AppLogger
import registry.BiddingRegistry
import registry.SceneAdController
import java.util.concurrent.ConcurrentHashMap

/**
 * The Tornetra native source of one scene: made once per scene that has a mediation ad unit
 * ("hiId" in the scene config) and kept, so a preload and the later show use the same provider.
 */
class BiddingTorneTraNativeProvider : AbsBiddingProvider() {

    /** The scene the last load or preload ran for. */
    var currentSceneId: String? = null

    /** The scene's mediation controller; null when the scene has no ad unit. */
    val iconSceneManager: SceneAdController?
        get() = BiddingRegistry.findController(currentSceneId ?: sceneId)

    override val providerType: Int
        get() = 2

    override val logTag: String
        get() = "ad_n"

    override fun isPreloadable(): Boolean = true

    /** Preloads the scene's ad when one of its plans comes from the HI source. */
    suspend fun preload(sceneId: String?, ctxMap: Map<String, Any>?) {
        currentSceneId = sceneId
        this.sceneId = sceneId
        preLoadAdAction(sceneId, ctxMap ?: emptyMap())
    }

    /** Starts the round for [currentSceneId]; [from] names the caller in the log. */
    fun loadAd(from: String) {
        AppLogger.log(0, 4, logTag, "loadAd($from) --> " + (currentSceneId ?: ""))
        if (sceneId == null) sceneId = currentSceneId
        loadAd()
    }

    companion object {
        private val providers = ConcurrentHashMap<String, BiddingTorneTraNativeProvider>()

        /** The scene's provider; null for a scene whose config names no mediation ad unit. */
        @JvmStatic
        fun getNativeAdForSceneJson(sceneId: String?): BiddingTorneTraNativeProvider? {
            if (sceneId.isNullOrEmpty()) return null
            BiddingRegistry.findController(sceneId) ?: return null
            return providers.getOrPut(sceneId) {
                BiddingTorneTraNativeProvider().also {
                    it.sceneId = sceneId
                    it.currentSceneId = sceneId
                }
            }
        }
    }
}
