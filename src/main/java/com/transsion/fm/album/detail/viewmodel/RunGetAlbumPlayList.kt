/*
 * Loads one page of an album's sounds and fills each sound with its download status, task id,
 * saved progress and play state before handing the page on. currentPage is shared state: a first
 * load resets it to 1, and each load-more advances it before the request. On a first load of an
 * album other than currentAlbumId, it also reads that album's history once and hands the record,
 * or null, to sceneLiveData's holder.
 */
package com.transsion.fm.album.detail.viewmodel

import android.text.TextUtils
import androidx.lifecycle.AppLiveData
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity
import config.CategoryConstants
import collection.ListHelper
import app.registry3.HistoryRecord
import app.album.api.getAlbumPlaylist

private suspend fun AlbumDetailViewModel.runGetAlbumPlayList(
    isLoadMore: Boolean,
    albumId: String?,
    isAscending: Boolean
) {
    // Example: a first load requests page 1, and two load-mores then request pages 2 and 3.
    // Because the page advances before the call, a failed load-more still leaves it advanced.
    if (isLoadMore) {
        currentPage += 1
    } else {
        currentPage = 1
    }
    // Fall back to the default host while none is set
    if (TextUtils.isEmpty(CategoryConstants.host)) {
        CategoryConstants.host = CategoryConstants.defaultHost.value
    }
    // Sort order is sent as 0 for ascending and 1 otherwise.
    val dto = albumApi.getAlbumPlaylist(
        CategoryConstants.host,
        albumId,
        currentPage,
        if (isAscending) 0 else 1
    )
    // Sounds without a subjectId are left unchanged.
    dto.data?.soundList?.forEach { e ->
        e.subjectId?.let {
            val fileInfo = playerLiveData.value?.getDownloadInfo(e.subjectId ?: "")
            fileInfo?.taskBean?.status?.let {
                e.downloadStatus = it
            }
            fileInfo?.taskBean?.taskId?.let {
                e.taskId = it
            }
            // Stored progress is divided by 1000, so 65000 becomes 65.
            historyServices.value?.findHistory(e.subjectId ?: "")?.let { h ->
                e.historyProgress = (h.progress / 1000)
            }
            // Runs for each sound after its download and history fields are set.
            syncPlayStateForItem(e, albumId)
        }
    }
    if (isLoadMore) {
        ((playStateLiveData.value) as AppLiveData<AlbumPlayListEntity?>).i(dto.data)
    } else {
        ((soundListLiveData.value) as AppLiveData<AlbumPlayListEntity?>).i(dto.data)
        val hasItems = !dto.data?.soundList.isNullOrEmpty()
        // currentAlbumId holds the last album whose history was read, so reloading that same
        // album, for example with the other sort order, skips the lookup.
        val same = (albumId == currentAlbumId)
        // Look up the album's history only once per album
        if (hasItems && !same && !albumId.isNullOrBlank()) {
            // Set before the lookup, so an album with empty history still counts as handled.
            currentAlbumId = albumId
            val list = historyServices.value?.fetchHistoryByKey(albumId).orEmpty()
            val max = ListHelper.W(list)
            val rid = max?.soundId
            // A record with a blank soundId is handed on as null.
            if (!rid.isNullOrBlank()) {
                ((sceneLiveData.value) as AppLiveData<HistoryRecord?>).i(max)
            } else {
                ((sceneLiveData.value) as AppLiveData<HistoryRecord?>).i(null)
            }
        }
    }

}
