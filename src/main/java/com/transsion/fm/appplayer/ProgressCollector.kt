/*
 * Converts each emitted millisecond count to whole seconds, dropping the remainder, and posts it
 * to the current page's item as a SleepTimer payload, e.g. 90500 becomes 90.
 */
package com.transsion.fm.appplayer

import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.timer.SleepTimer

class ProgressCollector(
    val activity: PlayerActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(
        value: Any?,
    ) {
        val sec = ((value as Number).toLong() / 1000L)
        activity.notifyItemChangedSafely((activity.playerVM as BasePlayerViewModel).currentPageIndex, SleepTimer(sec))
    }
}
