package registry

import com.tornetra.common.bean.AdditionalInfo
import com.transsion.ad.bidding.base.AbsBiddingProvider

/**
 * The Tornetra mediation interstitial of one scene (its ad unit is the scene config's "hiId"). It
 * loads the scene's ad ahead of time and, when a bidding round starts, hands the loaded ad's price
 * to the round's provider. The mediation network is outside: no ad ever fills here, so the round's
 * provider hears the failure.
 */
class SceneAdController(val sceneId: String, val adUnitId: String) {
    /** The provider of the round that is running, if any. */
    @Volatile
    var biddingProvider: AbsBiddingProvider? = null

    /** The price information of the ad loaded for the scene; null while none is loaded. */
    @Volatile
    private var loadedInfo: AdditionalInfo? = null

    /**
     * Loads the scene's ad ahead of time with the caller's context values. The mediation network is
     * not reachable, so nothing loads and no price is kept.
     */
    fun preLoad(sceneId: String?, ctxMap: Map<String, Any?>?) {
        diagnostics.BiddingRegistry.log(this, 4, "preLoad $sceneId ($adUnitId): no fill, ctx=$ctxMap", 0)
    }

    /** The user reached the scene: a later round offers the loaded ad, if there is one. */
    fun prepare(sceneId: String?) {
        diagnostics.BiddingRegistry.log(this, 3, "prepare $sceneId, loaded=${hasAd()}", 0)
    }

    /** The user entered the scene; [kind] 1 is the entry of a native or icon slot. */
    fun enterScene(sceneId: String?, kind: Int) {
        diagnostics.BiddingRegistry.log(this, 3, "enterScene $sceneId kind=$kind", 0)
        prepare(sceneId)
    }

    fun getAdditionalInfo(): AdditionalInfo? = loadedInfo

    fun iconSceneManager(): SceneAdController = this

    fun hasAd(): Boolean = loadedInfo != null

    /** Runs the round of [biddingProvider] with the loaded ad, or fails it when none is loaded. */
    fun startBidding() {
        val provider = biddingProvider ?: return
        val info = loadedInfo
        if (info != null) {
            provider.onLoadSuccess(info)
        } else {
            provider.onLoadFailed("no interstitial loaded for $adUnitId")
        }
    }
}
