/*
 * Loads album detail and hands its data to detailLiveData only when the response code is "0". Any
 * other code, or any exception, hands null instead, so every failure path ends with null and none
 * reaches the caller.
 */
package com.transsion.fm.album.detail.viewmodel

import android.text.TextUtils
import config.CategoryConstants

private suspend fun AlbumDetailViewModel.runGetAlbumDetail(albumId: String) {
    try {
        // Fall back to the default host while none is set
        if (TextUtils.isEmpty(CategoryConstants.host)) {
            CategoryConstants.host = CategoryConstants.defaultHost.value
        }
        val dto = albumApi.getAlbumDetail(CategoryConstants.host, albumId)
        // The code is compared as the string "0", not as a number.
        if (dto.code == "0") {
            detailLiveData.i(dto.data)
        } else {
            detailLiveData.i(null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        detailLiveData.i(null)
    }
}
