/*
 * Releases the splash loader and clears it.
 */
package com.transsion.fm.ad.splashad

import log.AppLogger

internal fun FmSplashAdHelper.triggerDestroy() {
    AppLogger.log("splashAd", "trigger destroy", sceneName)

    loader?.release()
    loader = null
}
