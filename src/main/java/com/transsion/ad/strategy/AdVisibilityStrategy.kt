package com.transsion.ad.strategy

/**
 * Decides when an ad view counts as visible: the share of it on screen must reach
 * [getVisibilityThreshold] (0 to 1); it is told each time that changes.
 */
interface AdVisibilityStrategy {
    fun getVisibilityThreshold(): Float

    fun onVisibilityChanged(visible: Boolean)
}
