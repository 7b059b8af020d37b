package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/** Loads the materials of the native ads of one request; all of them are delivered together. */
class NativeLoadManager : MaterialLoader() {
    @JvmField
    var ads: List<AdsDTO?>? = null

    override val tag: String
        get() = "NativeLoadManager"

    /** Every material is in: the ads go to the listener unless the load already ended. */
    fun notifyAllLoaded() {
        if (finished || isTimeout) return
        finishLoad()
        AdLogger.getInstance().d(tag, "downloadMaterial done")
        listener.onAdsLoaded(ads, extInfo)
    }
}
