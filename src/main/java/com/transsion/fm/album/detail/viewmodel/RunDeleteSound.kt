/*
 * Deletes one sound on the server and passes the outcome to the AppLiveData in albumInfoLiveData.
 * On success it also calls clearFloatingSound and suppressAutoPlay on historyLiveData's value,
 * announces the change on FavoriteManager.changes and removes the sound's history.
 */
package com.transsion.fm.album.detail.viewmodel

import android.text.TextUtils
import androidx.lifecycle.AppLiveData
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteSoundRequest
import config.CategoryConstants
import app.album.api.deleteSound

private suspend fun AlbumDetailViewModel.runDeleteSound(soundId: String) {
    // Fall back to the default host while none is set
    if (TextUtils.isEmpty(CategoryConstants.host)) {
        CategoryConstants.host = CategoryConstants.defaultHost.value
    }
    val result = albumApi.deleteSound(CategoryConstants.host, AlbumDetailDeleteSoundRequest(soundId))
    // A null response returns here, so history and favorites are left untouched.
    if (result == null) {
        ((albumInfoLiveData.value) as AppLiveData<Boolean>).i(false)
        return
    }
    ((albumInfoLiveData.value) as AppLiveData<Boolean>).i(true)
    // Both historyLiveData calls are skipped when its value is null.
    historyLiveData.value?.clearFloatingSound(soundId)
    historyLiveData.value?.suppressAutoPlay()
    // Sounds are announced with the SUBJECT type, while runDeleteAlbum uses ALBUM.
    FavoriteManager.changes.emit(FavoriteChange(soundId, FavoriteResourceType.SUBJECT, false))
    historyServices.value?.removeHistory(soundId)
}
