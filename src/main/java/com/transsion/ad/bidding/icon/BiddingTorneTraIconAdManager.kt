package com.transsion.ad.bidding.icon

import registry.BiddingRegistry
import registry.SceneAdController

/**
 * The Tornetra icon ads of one scene; [sceneManager] is the scene's mediation controller, null
 * when the scene config names no ad unit.
 */
class BiddingTorneTraIconAdManager(val sceneId: String?) {

    val sceneManager: SceneAdController?
        get() = BiddingRegistry.findController(sceneId)
}
