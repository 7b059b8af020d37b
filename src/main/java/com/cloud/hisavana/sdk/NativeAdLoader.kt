package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * The material loader of a native ad. Beside the images it keeps whether a click on the ad may
 * open it and the host's listeners, which hear the ad's clicks.
 */
class NativeAdLoader(ad: AdsDTO?, listener: AdRequestHolder?) : AdLoader(ad, listener) {
    @JvmField
    val config = Config()

    @JvmField
    var listenerHolder: AdNativeListenerHolder? = null

    /** What the host set for the ad. */
    class Config {
        @JvmField
        var clickEnabled = true
    }
}
