/*
 * Handles a failed album delete: prints the stack trace, then hands false to the AppLiveData held
 * by downloadStateLiveData.
 */
package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.AppLiveData

private suspend fun AlbumDetailViewModel.onDeleteAlbumError(e: Throwable) {
    e.printStackTrace()
    ((downloadStateLiveData.value) as AppLiveData<Boolean>).i(false)

}
