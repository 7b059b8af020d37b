package com.transsion.fm.history.page

/**
 * Mirrors the attached tab's selected and total record counts into the history title and its
 * delete button, for as long as the calling coroutine (the view's lifecycle scope) runs. Edit mode
 * is left as it is. Without an attached tab nothing happens.
 */
suspend fun setTitleEditLayout(fragment: HistoryFragment) {
    val tab = fragment.tabFragment ?: return
    tab.itemCountFlow.collect { total ->
        val selected = tab.adapter?.j_2?.count { it.historyData?.selected == true } ?: 0
        fragment.updateSelectState(selected, total)
    }
}
