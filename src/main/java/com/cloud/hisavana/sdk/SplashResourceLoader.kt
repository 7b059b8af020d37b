package com.cloud.hisavana.sdk

/**
 * Loads a splash ad's media (its image, or its video for a VAST ad) and store image; the media
 * download reports through the splash load callbacks, so it is a [SplashLoadManager].
 */
class SplashResourceLoader : SplashLoadManager() {

    companion object {
        @JvmStatic
        fun checkComplete(loader: SplashResourceLoader) = loader.onDownloadDone()

        @JvmStatic
        fun notifySuccess(loader: SplashResourceLoader) = loader.onDownloadDone()
    }
}
