package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import java.util.concurrent.atomic.AtomicInteger

/** Loads a rewarded ad's main image (or VAST video) and store image, once. */
class RewardedAdLoader(ad: AdsDTO?, listener: AdRequestHolder?) : MaterialLoader(ad, listener) {

    /** Set by the first load; a second load of the same loader does nothing. */
    @JvmField
    var loadStarted = false

    var imageCounter: AtomicInteger
        get() = downloadCounter
        set(value) {
            downloadCounter = value
        }

    override val tag: String
        get() = "RewardedAdLoader"
}
