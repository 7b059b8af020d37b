package adloading

import callback.BiddingAdCallback
import com.transsion.ad.bidding.base.AbsBiddingProvider

/**
 * The cold-start splash ad's source: it runs the bidding round for [sceneName] and tells
 * [biddingListener] of the winner or the failure; release() lets go of what it loaded.
 */
abstract class SplashAdLoader : AbsBiddingProvider() {

    var sceneName: String?
        get() = sceneId
        set(value) {
            sceneId = value
        }

    var biddingListener: BiddingAdCallback?
        get() = callback
        set(value) {
            callback = value
        }

    /** Starts the round; the result reaches [biddingListener]. */
    fun loadBidding() = loadAd()
}
