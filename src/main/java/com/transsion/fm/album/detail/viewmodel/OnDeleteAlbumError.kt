package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.i0_2

/**
 * Reports a failed album delete as false on the same holder as the success path.
 */
private suspend fun AlbumDetailViewModel.onDeleteAlbumError(e: Throwable) {
    e.printStackTrace()
    ((downloadStateLiveData.value) as i0_2<Boolean>).i(false)

}
