/*
 * Fetches one page of 20 albums for the uploader in uploaderIdState, maps them to UGCProfileItem
 * and writes albumListState. With loadMore, the page is appended to currentState.items and also
 * exposed alone as appendedItems. Otherwise the page replaces the list. Errors reach the caller.
 */
package com.transsion.fm.ugc.publish.profile

import android.text.TextUtils
import constants.CategoryConstants
import app.support.AppLogUtils

internal suspend fun ProfileViewModel.runGetUGCAlbumList(
    targetPage: Int,
    loadMore: Boolean,
    currentState: ProfileListState,
    loadType: LoadType
) {
    val targetId = uploaderIdState.value
    // Fall back to the default server id when none is set yet
    if (TextUtils.isEmpty(CategoryConstants.serverId)) {
        CategoryConstants.serverId = CategoryConstants.defaultServerId.value
    }
    val dto = albumRepository.getAlbumList(
        targetId,
        targetPage,
        20,
        CategoryConstants.serverId
    )
    val list = dto.data
    val mappedItems = list?.soundList.orEmpty().map { item ->
        val num = item.soundNum ?: 0
        UGCProfileItem(
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            count = if (num > 0) num.toString() else "",
            coverUrl = item.cover?.url.orEmpty(),
            albumId = item.albumId.orEmpty(),
            ops = item.ops,
            soundCount = num
        )
    }
    // The items come from the caller's currentState snapshot, not the live value; for example, 20
    // items plus a page of 20 gives 40.
    val newItems = if (loadMore) currentState.items + mappedItems else mappedItems
    // hasMore is true only when the pager says so, so a missing pager stops further paging.
    albumListState.value = albumListState.value.copy(
        items = newItems,
        appendedItems = if (loadMore) mappedItems else emptyList(),
        currentPage = targetPage,
        hasMore = list?.pager?.hasMore == true,
        isLoading = false,
        loadError = false,
        lastLoadType = loadType
    )
    AppLogUtils.logError(
        "UGCProfileViewModel",
        "getUGCAlbumList success size=${mappedItems.size} userId=$targetId page=$targetPage",
        false
    )
}
