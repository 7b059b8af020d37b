package bidding

import adloading.SplashAdLoader

/** The splash scene's bidding source. */
class SplashBiddingProvider : SplashAdLoader() {

    override val logTag: String
        get() = "ad_splash"
}
