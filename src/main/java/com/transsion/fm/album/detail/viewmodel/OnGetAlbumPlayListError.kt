package com.transsion.fm.album.detail.viewmodel

import androidx.lifecycle.i0_2
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity

private suspend fun AlbumDetailViewModel.onGetAlbumPlayListError(
    isLoadMore: Boolean,
    e: Throwable
) {
    // Publishes null to the holder the matching request would have filled.
    if (isLoadMore) {
        ((playStateLiveData.value) as i0_2<AlbumPlayListEntity?>).i(null)
    } else {
        ((soundListLiveData.value) as i0_2<AlbumPlayListEntity?>).i(null)
    }
}
