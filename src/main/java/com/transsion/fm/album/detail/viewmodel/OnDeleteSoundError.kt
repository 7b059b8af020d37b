package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.i0_2

/**
 * Reports a failed sound delete as false, as the null-result branch does.
 */
private suspend fun AlbumDetailViewModel.onDeleteSoundError(e: Throwable) {
    e.printStackTrace()
    ((albumInfoLiveData.value) as i0_2<Boolean?>).i(false)
}
