package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/** Loads the images of an interstitial or splash ad: the main image and, when asked for, the store image. */
open class SplashLoadManager : MaterialLoader() {

    override val tag: String
        get() = "SplashLoadManager"

    /** Where the store image came from: 1 network, 2 cache. */
    @JvmField
    var cacheStatus = 0

    /** Where the main material came from: 1 network, 2 cache. */
    @JvmField
    var materialSource = 0

    fun updateCacheStatus(code: Int) = updateCode(code)

    companion object {
        @JvmStatic
        fun onMaterialLoaded(manager: SplashLoadManager, ad: AdsDTO?) = manager.onDownloadDone()

        @JvmStatic
        fun onMaterialDownloaded(manager: SplashLoadManager, ad: AdsDTO?) = manager.onDownloadDone()

        @JvmStatic
        fun onMaterialReady(manager: SplashLoadManager) = manager.onDownloadDone()

        @JvmStatic
        fun notifySuccess(manager: SplashLoadManager, ad: AdsDTO?) = manager.onDownloadDone()
    }
}
