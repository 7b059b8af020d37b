package com.transsion.fm.history.page

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/**
 * Mirrors the attached tab's selected and total record counts into the history title and its
 * delete button, for as long as the calling coroutine (the view's lifecycle scope) runs. Edit mode
 * is left as it is. Without an attached tab nothing happens. Each call ends the mirror of the call
 * before (kept in the fragment's titleJob), so one mirror runs at a time.
 */
suspend fun setTitleEditLayout(fragment: HistoryFragment) {
    fragment.titleJob?.cancel()
    fragment.titleJob = currentCoroutineContext()[Job]
    val tab = fragment.tabFragment ?: return
    tab.itemCountFlow.collect { total ->
        val selected = tab.adapter?.data?.count { it.historyData?.selected == true } ?: 0
        fragment.updateSelectState(selected, total)
    }
}
