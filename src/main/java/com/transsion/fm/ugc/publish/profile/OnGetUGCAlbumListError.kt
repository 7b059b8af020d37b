/*
 * Logs an album-list load error, then stops loading, sets loadError, clears appendedItems and
 * records the load type, while existing items stay untouched.
 */
package com.transsion.fm.ugc.publish.profile

import app.support.AppLogUtils

internal fun ProfileViewModel.onGetUGCAlbumListError(
    error: Throwable,
    loadType: LoadType
) {
    AppLogUtils.logWarning("UGCProfileViewModel", "getUGCAlbumList failed: ${error.message}", false)
    albumListState.value = albumListState.value.copy(
        appendedItems = emptyList(),
        isLoading = false,
        loadError = true,
        lastLoadType = loadType
    )
}
