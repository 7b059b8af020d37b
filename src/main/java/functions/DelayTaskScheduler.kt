package functions

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData

/**
 * The player's page preloader as the wiring holders carry it: called with the page shown and its
 * subject, it starts the loads that page needs ahead of time.
 */
typealias DelayTaskScheduler = (PageItemData, PlayerSubject) -> Unit
