/*
 * Fetches one page of columns from the detail API, maps each returned album to a ContentItem and
 * merges the result into the columns list. A first load (isLoadMore false) replaces the list,
 * while a load-more appends to it. Paging is advanced through updatePaging before the merge, so
 * the published hasMore reflects this page. Both branches publish a LoadState and then clear
 * columnsPaging.isLoading.
 */
package com.transsion.fm.radio.detail.activity

import com.transsion.fm.radio.detail.model.ContentItem

internal suspend fun RadioViewModel.fetchColumnsPage(
    host: String,
    radioId: String,
    requestPage: Int,
    isLoadMore: Boolean
) {
    val response = detailApi.getColumns(
        host,
        radioId,
        requestPage.toString(),
        columnsPaging.perPage.toString()
    )
    // Only code "0" counts as success; any other code leaves columns and paging untouched and
    // publishes a failure state with the old hasMore.
    if (response.code == "0") {
        val list = response.data
            ?.columns
            ?.map { album ->
                ContentItem(
                    id = album.albumId ?: "",
                    title = album.title ?: "",
                    coverUrl = album.cover?.url ?: "",
                    playCount = formatCount(album.playCnt),
                    isFavorite = album.favInfo?.hasFavorite ?: false,
                    sounds = album.sounds,
                    genres = album.genres,
                    tags = album.tags,
                    coverThumbnail = album.cover?.thumbnail,
                    soundNum = album.soundNum,
                    entranceSubjectId = categoryId
                )
            } ?: emptyList()
        val pagerInfo = response.data?.pager
        updatePaging(columnsPaging, pagerInfo)
        if (!isLoadMore) {
            columns.clear()
        }
        columns.addAll(list)
        // A copy is posted, so later appends to columns do not change a list that observers
        // already hold.
        _columnsLiveData.value = columns.toList()
        _columnsState.value = LoadState(
            isLoadMore,
            true,
            columnsPaging.hasMore,
            true
        )
    } else {
        _columnsState.value = LoadState(
            isLoadMore,
            false,
            columnsPaging.hasMore,
            true
        )
    }
    // This line is skipped if getColumns throws, so the caller's error handling must reset the
    // flag, as fetchColumnsFailed does.
    columnsPaging.isLoading = false
}
