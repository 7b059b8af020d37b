/*
 * Runs the ad SDK setup on the IO dispatcher and turns any thrown exception into a failed Result.
 * It gives the SDK's network client the app's shared OkHttp dispatcher, then marks
 * TorneTraAdManager as started and runs each registered waiter.
 */
package com.transsion.ad.hi

import com.blankj.utilcode.util.CommonUtils
import com.cloud.hisavana.net.CommonOkHttpClient
import com.tornetra.mediation.config.TAdManager
import ads.util.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mj.AppLogger

/**
 * 初始化 TorneTra 的 TAdManager，完成后标记 [TorneTraAdManager] 已初始化并通知等待方。
 */
internal suspend fun initHiAdSdk(
    tornetraAppId: String,
    isDebug: Boolean,
    adTestDevice: Boolean,
): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        // 与 TorneTra 网络层共用同一个 OkHttp dispatcher
        CommonOkHttpClient.b = ServiceLocator.getInstance().okHttpClient?.dispatcher
        val app = CommonUtils.f()?.applicationContext
        // With no application context, SDK init is skipped, but the started flag is still set and
        // the waiters still run.
        if (app != null) {
            TAdManager.init(
                app,
                TAdManager.AdConfigBuilder()
                    .setAppId(tornetraAppId)
                    .setDebug(isDebug)
                    .testDevice(isDebug && adTestDevice)
                    .setMuteVideo(true)
                    .build(),
            )
        }
        AppLogger.log("$TAG --> initHiAdSdk() --> complete -- 媒体取消延时")
        // The flag is set before the waiters run, so code they trigger reads it as true.
        TorneTraAdManager.started.set(true)
        AppLogger.log("$TAG --> initHiAdSdk() --> complete -- isInitialized = ${TorneTraAdManager.started.get()}")
        // If a waiter throws, the remaining waiters are skipped and the exception becomes the
        // failed Result.
        TorneTraAdManager.initWaiters.forEach { it() }
    }
}

private val TAG = TorneTraAdManager::class.java.simpleName
