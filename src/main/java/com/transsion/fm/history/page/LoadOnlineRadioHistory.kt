/*
 * Loads online radio history in the same way as episode history. The page arithmetic is the same,
 * and it adds no listened-episode counts.
 */
package com.transsion.fm.history.page

internal suspend fun HistoryViewModel.getOnlineRadioHistory(isLoadMore: Boolean, isRefresh: Boolean) {
    if (isLoadMore) {
        page += pageSize
    } else {
        page = 0
    }
    val loadSize = if (isRefresh) {
        historyLiveData.getValue()?.size ?: pageSize
    } else {
        pageSize
    }
    val result = getRepository().queryOnlineRadioHistoryRecord(loadSize, page)
    if (isRefresh) {
        // With 10 rows shown and pageSize 10, page returns to 0.
        page = loadSize - pageSize
    }
    if (isLoadMore) {
        editLiveData.setValue(result)
    } else
        historyLiveData.setValue(result)
}
