/*
 * Hands null to detailLiveData after a failed detail load and leaves the throwable unused.
 */
package com.transsion.fm.album.detail.viewmodel

private suspend fun AlbumDetailViewModel.onGetAlbumDetailError(e: Throwable) {
    detailLiveData.i(null)
}
