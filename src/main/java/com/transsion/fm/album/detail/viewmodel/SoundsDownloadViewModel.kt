/*
 * Loads pages of an album's sound list for a download selection screen. Sounds that the download
 * manager reports as downloading, completed, started or waiting are marked checked and locked.
 * loadPage asks for 50 sounds per page and tags each sound with its page and ops. It then caches
 * the entity by page number in pagesCache and posts it to albumPlayLiveData. A page already in the
 * cache is posted again without a request.
 */
package com.transsion.fm.album.detail.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import app.album.api.AlbumDetailApi
import category.CategoryConstants
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity
import com.transsion.fm.download.JalvaRelManager
import voiceapi.AudioService as VoiceDownloadProvider
import com.transsion.fm.appplayer.dialog.FmInjector
import kotlinx.coroutines.launch
import ads.util.ServiceLocator
import app.album.api.getAlbumPlaylist

/**
 * Description: 下载
 */
class SoundsDownloadViewModel(application: Application) : AndroidViewModel(application) {
    val albumApi = ServiceLocator.getInstance().create(AlbumDetailApi::class.java)

    // 专辑播放列表
    val albumPlayLiveData by lazy {
        AppLiveData<AlbumPlayListEntity?>()
    }

    /**
     * Keyed by page number, in the order pages were added. loadPage stores only non-null entities,
     * so a page that failed is requested again next time.
     */
    val pagesCache = LinkedHashMap<Int, AlbumPlayListEntity?>()


    // 下载
    val downloadManager: VoiceDownloadProvider? by lazy {
        // If this is null, no download info is found and every sound is left enabled and
        // unchecked.
        FmInjector.provideAudioService()
    }

    fun loadPage(page: Int, albumId: String?, ops: String) {
        // The cache is filled only when a response arrives, so calls for the same page made before
        // then still send requests.
        if (!pagesCache.containsKey(page)) {
            // isAscending is fixed to true, so the sort argument is always 0.
            val isAscending = true
            viewModelScope.launch {
                try {
                    if (TextUtils.isEmpty(CategoryConstants.category)) {
                        CategoryConstants.category = CategoryConstants.defaultCategory
                    }
                    val response = albumApi.getAlbumPlaylist(
                        CategoryConstants.category,
                        albumId,
                        page,
                        if (isAscending) 0 else 1,
                        50,
                    )
                    val bean = response.data
                    // A null body is posted without caching, so the page can be requested again.
                    if (bean == null) {
                        albumPlayLiveData.i(null)
                        return@launch
                    }
                    bean.soundList?.let {
                        for (item in it) {
                            val factor = item.subjectId?.let { id ->
                                (downloadManager as JalvaRelManager?)?.getDownloadInfo(
                                    id
                                )
                            }
                            // Example: a COMPLETED sound becomes disabled and checked. Any other
                            // status, or no download info, gives an enabled, unchecked sound.
                            if (factor?.taskBean?.status == DownloadState.DOWNLOADING
                                || factor?.taskBean?.status == DownloadState.COMPLETED
                                || factor?.taskBean?.status == DownloadState.START
                                || factor?.taskBean?.status == DownloadState.WAIT ) {
                                item.isEnable = false
                                item.isChecked = true
                            } else {
                                item.isEnable = true
                                item.isChecked = false
                            }
                            // Each sound records the page it came from and the ops passed to
                            // loadPage.
                            item.page = page
                            item.ops = ops
                        }
                    }
                    pagesCache[page] = bean
                    albumPlayLiveData.i(bean)
                } catch (e: Exception) {
                    // Any exception posts null and leaves the page uncached.
                    e.printStackTrace()
                    albumPlayLiveData.i(null)
                }
            }
        } else {
            // A cached page keeps the download marks it had on first load. They are not checked
            // again.
            albumPlayLiveData.i(pagesCache[page])
        }
    }

}
