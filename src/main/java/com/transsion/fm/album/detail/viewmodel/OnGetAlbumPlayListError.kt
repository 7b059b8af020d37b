/*
 * After a failed playlist load, hands null to one of two AppLiveData holders and leaves the
 * throwable unused.
 */
package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.AppLiveData
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity

private suspend fun AlbumDetailViewModel.onGetAlbumPlayListError(
    isLoadMore: Boolean,
    e: Throwable
) {
    // Load-more failures go to the holder in playStateLiveData and first-page failures go to
    // soundListLiveData, the same split runGetAlbumPlayList uses for successful pages.
    if (isLoadMore) {
        ((playStateLiveData.value) as AppLiveData<AlbumPlayListEntity?>).i(null)
    } else {
        ((soundListLiveData.value) as AppLiveData<AlbumPlayListEntity?>).i(null)
    }
}
