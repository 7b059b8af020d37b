/*
 * Waits out the load timeout. Unless it is cancelled first, it marks the load finished, reports
 * LOAD_TIMEOUT and calls destroy().
 */
package com.transsion.fm.ad.splashad

import kotlinx.coroutines.delay
import log.AppLogger

internal suspend fun FmSplashAdHelper.awaitLoadTimeout(timeoutInterval: Int) {
    // The interval is in seconds, so 5 gives a 5000 ms delay.
    AppLogger.log("splashAd", "start timeout countdown, timeout interval=${timeoutInterval * 1000}ms", sceneName)

    // 开启超时等待
    delay(timeoutInterval * 1000L)

    AppLogger.log("splashAd", "splash ad timeout", sceneName)

    // 加载超时，仍然要置空资源
    loadFinished.set(true)
    listener?.invoke(FMSplashAdLoadStatus.LOAD_TIMEOUT)
    destroy()
}
