/*
 * Starts ad preloads for groups of scenes, each group at most once for the object's lifetime. Each
 * entry point sets its group flag, then launches a coroutine on Dispatchers.Default that waits a
 * fixed delay and preloads its scenes in order. preloadScene asks the scene config cache whether
 * preloading is on and, if so, hands the scene to the native provider. The flags are plain vars
 * that nothing here resets.
 */
package com.transsion.fm.ad.preload

import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.ad.bidding.nativead.BiddingTorneTraNativeProvider
import com.transsion.ad.scene.NonAdSceneConfigCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AdLogger

object FmAdPreloadManager {
    private var homePagePreloaded = false
    private var mePagePreloaded = false
    private var downloadingAudioPreloaded = false
    private var aiBubblePreloaded = false

    /** Preloads the scene's ad when its config has "shouldPreload" set. */
    private suspend fun preloadScene(sceneId: String) {
        // Any exception while reading the config becomes null, so the scene is skipped instead of
        // failing the coroutine.
        val shouldPreload = runCatching {
            NonAdSceneConfigCache.getSceneConfig(sceneId)?.get("shouldPreload")?.asBoolean
        }.getOrNull()
        if (shouldPreload == true) {
            AdLogger.logDebug("preload", "preload", sceneId)
            BiddingTorneTraNativeProvider
                .getNativeAdForSceneJson(sceneId)
                ?.preload(sceneId, null)
        }
    }

    fun executeHomePagePreloads(scope: LifecycleCoroutineScope) {
        if (homePagePreloaded) return
        // Set before the launch, so later calls return at once even if the scope is cancelled
        // during the delay and nothing gets preloaded.
        homePagePreloaded = true
        scope.launch(Dispatchers.Default) {
            delay(3000)
            AdLogger.logDebug("preload", "executeHomePagePreloads", null)
            preloadScene("FmRadioPlayerListItemScene")           // 列表
            preloadScene("FmHomeOnlineRadioStationsListScene")   // 列表
            preloadScene("FmTopicListItemScene")                 // 列表
        }
    }

    fun executeMePagePreloads(scope: LifecycleCoroutineScope) {
        if (!mePagePreloaded) {
            mePagePreloaded = true
            scope.launch(Dispatchers.Default) {
                delay(1000)
                AdLogger.logDebug("preload", "executeMePagePreloads", null)
                preloadScene("FmFavoriteListItemScene") // 列表
                preloadScene("FmHistoryListItemScene")  // 列表
            }
        }
        // Sits outside the guard, so every call reaches the downloading group, which keeps its own
        // once-only flag.
        executeDownloadingAudioPreloads(scope)
    }

    fun executeDownloadingAudioPreloads(scope: CoroutineScope) {
        if (downloadingAudioPreloaded) return
        downloadingAudioPreloaded = true
        scope.launch(Dispatchers.Default) {
            delay(1000)
            AdLogger.logDebug("preload", "executeDownloadingAudioPreloads", null)
            preloadScene("FmDownloadingListItemScene")   // 列表
            preloadScene("FmDownloadedListItemScene")    // 列表
        }
    }

    /**
     * Preloads every scene group not preloaded yet (the radio and player pages, which show several
     * of them, call this); each group still runs at most once.
     */
    fun preload(scope: LifecycleCoroutineScope) {
        executeHomePagePreloads(scope)
        executeMePagePreloads(scope)
        executeAiBubblePreloads(scope)
    }

    fun executeAiBubblePreloads(scope: LifecycleCoroutineScope) {
        if (aiBubblePreloaded) return
        aiBubblePreloaded = true
        scope.launch(Dispatchers.Default) {
            // With preload(), this 500 ms wait lets the AI bubble scene start before the me-page
            // and downloading groups (1000 ms) and the home group (3000 ms).
            delay(500)
            AdLogger.logDebug("preload", "executeAiBubblePreloads", null)
            preloadScene("FmAiBubbleAudioScene")
        }
    }
}
