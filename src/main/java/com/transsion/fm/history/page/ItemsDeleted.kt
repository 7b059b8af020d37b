package com.transsion.fm.history.page

import com.transsion.fm.history.tab.HistoryTabFragment

/** After the picked records were deleted: the tab loads its list again, then [onDone] runs. */
internal fun HistoryTabFragment.onItemsDeleted(onDone: () -> Unit) {
    loadHistoryData(false, false)
    onDone()
}
