package registry

import com.transsion.ad.scene.NonAdSceneConfigCache
import java.util.concurrent.ConcurrentHashMap

/**
 * The interstitial controllers of the scenes that have a mediation ad unit ("hiId" in the scene
 * config), made on first use and kept; and the bidding log line.
 */
object BiddingRegistry {
    private val controllers = ConcurrentHashMap<String, SceneAdController>()

    /** The scene's controller; null for a scene without an ad unit. */
    @JvmStatic
    fun findController(sceneId: String?): SceneAdController? {
        if (sceneId.isNullOrEmpty()) return null
        controllers[sceneId]?.let { return it }
        val unitId = runCatching {
            NonAdSceneConfigCache.getSceneConfig(sceneId)?.get("hiId")?.asString
        }.getOrNull()
        if (unitId.isNullOrEmpty()) return null
        return controllers.getOrPut(sceneId) { SceneAdController(sceneId, unitId) }
    }

    @JvmStatic
    fun logEvent(owner: Any?, level: Int, message: String?, defaults: Int) =
        diagnostics.BiddingRegistry.log(owner, level, message, defaults)
}
