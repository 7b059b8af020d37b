/*
 * Fetches one page of 20 sounds for the uploader in uploaderIdState, maps them to UGCProfileItem
 * and writes soundListState. With loadMore, the page is appended to currentState.items and also
 * exposed alone as appendedItems. Otherwise the page replaces the list. Errors reach the caller.
 */
package com.transsion.fm.ugc.publish.profile

import android.text.TextUtils
import constants.CategoryConstants
import app.support.AppLogUtils

internal suspend fun ProfileViewModel.runGetUGCSoundList(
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
    val dto = albumRepository.getSoundList(
        targetId,
        targetPage,
        20,
        CategoryConstants.serverId
    )
    val list = dto.data
    // Sound items never show a count; soundCount and albumId come from the owning album
    // (soundCount is 0 when there is none), and the raw item is kept as playerSubject.
    val mappedItems = list?.soundList.orEmpty().map { item ->
        UGCProfileItem(
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            count = "",
            coverUrl = item.cover?.url.orEmpty(),
            soundId = item.subjectId,
            albumId = item.belongToAlbum?.albumId,
            ops = item.ops,
            soundCount = item.belongToAlbum?.soundNum ?: 0,
            playerSubject = item
        )
    }
    // The items come from the caller's currentState snapshot, not the live value; for example, 20
    // items plus a page of 20 gives 40.
    val newItems = if (loadMore) currentState.items + mappedItems else mappedItems
    // hasMore is true only when the pager says so, so a missing pager stops further paging.
    soundListState.value = soundListState.value.copy(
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
        "getUGCSoundList success size=${mappedItems.size} userId=$targetId page=$targetPage",
        false
    )
}
