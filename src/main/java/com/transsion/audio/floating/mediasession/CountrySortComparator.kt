package com.transsion.audio.floating.mediasession

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData

/**
 * The player bundle's page callback (kind picks the variant; the player builds kind 3): when a page
 * is played, the page keeps the subject resolved for it, so the session and the page views read the
 * same subject afterwards.
 */
class CountrySortComparator(private val kind: Int) : (PageItemData, PlayerSubject) -> Unit {
    override fun invoke(pageData: PageItemData, subject: PlayerSubject) {
        pageData.playerSubject = subject
    }
}
