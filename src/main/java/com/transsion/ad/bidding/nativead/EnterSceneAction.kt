/*
 * Tells iconSceneManager, if one is set, that this scene was entered.
 */
package com.transsion.ad.bidding.nativead

/**
 * @param sceneId 广告位id
 * */
internal fun BiddingTorneTraNativeProvider.enterSceneAction(sceneId : String?) {
    iconSceneManager?.enterScene(sceneId, 1)
}
