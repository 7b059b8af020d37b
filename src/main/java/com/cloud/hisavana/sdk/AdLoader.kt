package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/** Loads the images of a banner or native ad: the main image and, when asked for, the store image. */
open class AdLoader(ad: AdsDTO?, listener: AdRequestHolder?) : MaterialLoader(ad, listener) {

    override val tag: String
        get() = "BannerDownload"

    companion object {
        @JvmStatic
        fun onMaterialReady(loader: AdLoader, ad: AdsDTO?) = loader.onDownloadDone()

        @JvmStatic
        fun onMaterialDownloaded(loader: AdLoader, ad: AdsDTO?) = loader.onDownloadDone()

        @JvmStatic
        fun onAdReady(loader: AdLoader, ad: AdsDTO?) = loader.onDownloadDone()

        @JvmStatic
        fun notifySuccess(loader: AdLoader, ad: AdsDTO?) = loader.onDownloadDone()
    }
}
