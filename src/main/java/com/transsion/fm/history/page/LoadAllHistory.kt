/*
 * Does the same as the album loader for all history. page moves by pageSize on each load-more and
 * resets to 0 otherwise. Load-more results go to editLiveData, others to historyLiveData.
 */
package com.transsion.fm.history.page

internal suspend fun HistoryViewModel.getAllHistory(isLoadMore: Boolean, isRefresh: Boolean) {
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

    var result = getRepository().queryAllHistoryRecord(loadSize, page)

    if (isRefresh) {
        // A refresh moves page to the last pageSize block it has loaded. For 20 rows and pageSize
        // 10, page is 10.
        page = loadSize - pageSize
    }

    //insert item listened episodes
    for (item in result) {
        // Only records with an albumId get a listened-episode count.
        if (!item.albumId.isNullOrEmpty())
            insertAlbumListenedCount(item)
    }

    if (isLoadMore) {
        editLiveData.setValue(result)
    } else
        historyLiveData.setValue(result)
}
