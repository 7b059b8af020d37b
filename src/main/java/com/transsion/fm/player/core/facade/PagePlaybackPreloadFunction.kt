/*
 * Wraps a BoundaryRecommendPreloader as a function of page item and subject, passing both straight
 * to checkAndPreloadBoundaryRecommend with no other logic.
 */
package com.transsion.fm.player.core.facade

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.handler.BoundaryRecommendPreloader

class PagePlaybackPreloadFunction(
    private val receiver: BoundaryRecommendPreloader
) : (PageItemData, PlayerSubject) -> Unit {

    override fun invoke(pageItem: PageItemData, subject: PlayerSubject) {
        receiver.checkAndPreloadBoundaryRecommend(pageItem, subject)
    }
}
