/*
 * Deletes an album on the server, passes the outcome to the AppLiveData in downloadStateLiveData,
 * and on success announces the removal on FavoriteManager.changes and removes the album's history.
 * The host is set from the default before the request. A null API result counts as failure and
 * returns before any of the follow-up calls.
 */
package com.transsion.fm.album.detail.viewmodel

import android.text.TextUtils
import androidx.lifecycle.AppLiveData
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteAlbumRequest
import config.CategoryConstants
import app.album.api.deleteAlbum

private suspend fun AlbumDetailViewModel.runDeleteAlbum(albumId: String) {
    // Fall back to the default host while none is set
    if (TextUtils.isEmpty(CategoryConstants.host)) {
        CategoryConstants.host = CategoryConstants.defaultHost.value
    }
    val result = albumApi.deleteAlbum(CategoryConstants.host, AlbumDetailDeleteAlbumRequest(albumId))
    // A null result is the only failure checked here, and exceptions from the API call propagate
    // to the caller.
    if (result == null) {
        ((downloadStateLiveData.value) as AppLiveData<Boolean>).i(false)
        return
    }
    ((downloadStateLiveData.value) as AppLiveData<Boolean>).i(true)
    // The change is typed ALBUM with a false flag and is emitted only after true has been handed
    // on.
    FavoriteManager.changes.emit(FavoriteChange(albumId, FavoriteResourceType.ALBUM, false))
    // History removal is skipped when historyServices has no value.
    historyServices.value?.deleteHistory(albumId)
}
