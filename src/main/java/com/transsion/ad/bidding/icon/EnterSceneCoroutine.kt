/*
 * Enters sceneId with argument 1, skipping when sceneManager is null.
 */
package com.transsion.ad.bidding.icon

suspend fun BiddingTorneTraIconAdManager.enterSceneCoroutine(sceneId: String) {
    sceneManager?.enterScene(sceneId, 1)
}
