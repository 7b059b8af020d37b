package com.transsion.ad.bidding.nativead

/**
 * The native ad that fills one ad row of a list: the list puts it in place of an item (a short-drama
 * subject's nonAdDelegate, or an ad row of the test list) and the row binds it by its scene.
 */
open class NativeBiddingManager(
    /** The ad scene (slot) whose ad fills the row. */
    var sceneId: String? = null
)
