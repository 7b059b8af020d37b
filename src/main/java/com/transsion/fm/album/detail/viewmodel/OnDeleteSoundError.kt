/*
 * Handles a failed sound delete: prints the stack trace, then hands false to the AppLiveData held
 * by albumInfoLiveData.
 */
package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.AppLiveData

private suspend fun AlbumDetailViewModel.onDeleteSoundError(e: Throwable) {
    e.printStackTrace()
    ((albumInfoLiveData.value) as AppLiveData<Boolean?>).i(false)
}
