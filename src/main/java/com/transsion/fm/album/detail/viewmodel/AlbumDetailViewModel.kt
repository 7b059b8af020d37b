/*
 * Holds the state of the album detail page. It fetches album details and paged sound lists through
 * AlbumDetailApi, deletes albums or sounds, and starts playback from the play history, posting
 * each result to its own AppLiveData for the page to observe. getAlbumDetail records
 * currentAlbumId, and getAlbumPlayList later compares each listed sound against the player's
 * current item using that id, so the detail is meant to load first. currentPage and isAscending
 * carry paging state between calls, while a companion SharedFlow is shared by every instance.
 */
package com.transsion.fm.album.detail.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import app.album.api.AlbumDetailApi
import audio.AdaptUtils
import audio.AudioService
import audio.PlayerInfo
import category.CategoryConstants
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.launchWithCatch as launchRequest
import com.transsion.fm.album.detail.bean.AlbumDetailEntity
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity
import com.transsion.fm.album.detail.bean.HistoryDto
import com.transsion.fm.album.detail.bean.WrapSubject
import com.transsion.fm.album.detail.constrant.DetailConstants
import com.transsion.base.deps.player.BasicAudioPlaybackManager
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.deps.favorite.isSuccess
import com.transsion.fm.player.api.SceneParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import ads.util.ServiceLocator
import app.registry3.HistoryService
import app.album.api.deleteSound
import app.album.api.deleteAlbum
import app.album.api.getAlbumPlaylist

class AlbumDetailViewModel(application: Application) : AndroidViewModel(application) {

    // 当前播放状态
    var playState: DetailConstants.PlayState = DetailConstants.PlayState.INITIAL

    // 当前专辑ID
    var currentAlbumId: String? = null

    // 当前专辑 page
    var currentPage = 1

    /**
     * eventFlow lives on the companion, so all instances and pages share one stream. With replay =
     * 1 a new collector at once receives the last event, and the extra buffer slot holds one more
     * event so emitters need not wait for slow collectors.
     */
    companion object {
        // 专辑详情使用事件流
        val eventFlow = MutableSharedFlow<Any>(
            replay = 1,         // 粘性事件
            extraBufferCapacity = 1     // 缓冲区大小
        )
        /**
         * Collectors get this read-only view, so they cannot emit; refreshFlow returns the same
         * flow.
         */
        val readOnlyEventFlow = eventFlow.asSharedFlow()

        /** The album page reloads on each event of [readOnlyEventFlow] (collected while it is shown). */
        val refreshFlow
            get() = readOnlyEventFlow
    }

    /**
     * Sets the item's playState from the player. It is PLAYING or PAUSED only when the player's
     * current item belongs to album latestId and has the item's subjectId; otherwise it is
     * INITIAL. Example: the player is paused on sound s1 of album A, with latestId A; item s1
     * becomes PAUSED and item s2 becomes INITIAL.
     */
    suspend fun syncPlayStateForItem(item: WrapSubject, latestId: String?) {
        // The player is queried on the main thread, and both values are read in the same block so
        // the item and the playing flag are taken together.
        val (audioMediaItem, isPlaying) = withContext(Dispatchers.Main) {
            Pair(
                AudioService.getCurrentMediaItem(AdaptUtils.adaptTarget()),
                AudioService.getPlayerInfo(AdaptUtils.adaptTarget()).isPlaying
            )
        }
        if (audioMediaItem == null || audioMediaItem.albumId != latestId) {
            item.playState = DetailConstants.PlayState.INITIAL
        } else {
            if (audioMediaItem.subjectId == item.subjectId) {
                // 同步播放状态
                if (isPlaying) {
                    item.playState = DetailConstants.PlayState.PLAYING
                } else {
                    item.playState = DetailConstants.PlayState.PAUSED
                }
            } else {
                item.playState = DetailConstants.PlayState.INITIAL
            }
        }
    }

    val albumApi = ServiceLocator.getInstance().create(AlbumDetailApi::class.java)

    // The history service, looked up once; null when none is registered.
    val historyServices = lazy<HistoryService?> { ServiceLocator.get(HistoryService::class.java) }

    // 专辑详情
    val detailLiveData by lazy {
        AppLiveData<AlbumDetailEntity?>()
    }

    // 专辑声音列表 (named by the other version's play-list error handler; the page lists playerLiveData's pages)
    val soundListLiveData by lazy {
        AppLiveData<List<WrapSubject>>()
    }

    // 当前排序
    var isAscending = true

    // 专辑列表信息
    val albumInfoLiveData by lazy {
        AppLiveData<AlbumDetailEntity?>()
    }

    // 专辑历史列表
    val sceneLiveData by lazy {
        AppLiveData<String>()
    }

    // 播放器列表
    val playerLiveData by lazy {
        AppLiveData<AlbumPlayListEntity?>()
    }

    // 删除
    val deleteLiveData by lazy {
        AppLiveData<BaseDto<String>?>()
    }

    // Whether the album's delete went through (the page closes on it)
    val deleteAlbumLiveData by lazy {
        AppLiveData<Boolean>()
    }

    // 历史记录
    val historyLiveData by lazy {
        AppLiveData<HistoryDto?>()
    }

    // 加载状态
    val loadingLiveData by lazy {
        AppLiveData<Boolean>()
    }

    // Toast
    val toastLiveData by lazy {
        AppLiveData<String?>()
    }

    // 播放状态
    val playStateLiveData by lazy {
        AppLiveData<Pair<String?, DetailConstants.PlayState>>()
    }

    // 下载状态
    val downloadStateLiveData by lazy {
        AppLiveData<DownloadTaskBean?>()
    }

    // 错误
    val errorLiveData by lazy {
        AppLiveData<Boolean>()
    }

    // 防抖
    val antiShakeLiveData by lazy {
        AppLiveData<Boolean>()
    }

    /**
     * 删除专辑
     */
    fun deleteAlbum(albumId: String) {
        // A successful call posts the response's isSuccess() result. The second block posts false,
        // so the page is told of a failure.
        viewModelScope.launchRequest(
            {
                deleteAlbumLiveData.i(albumApi.deleteAlbum(albumId).isSuccess())
            },
            {
                deleteAlbumLiveData.i(false)
            }
        )
    }

    /**
     * 删除专辑中的声音
     */
    fun deleteSound(soundId: String) {
        viewModelScope.launchRequest(
            {
                deleteLiveData.i(albumApi.deleteSound(soundId))
            },
            {
                // null tells deleteLiveData observers that the delete failed.
                deleteLiveData.i(null)
            }
        )
    }

    /**
     * 专辑详情
     *
     * @param albumId 专辑id
     */
    fun getAlbumDetail(albumId: String?) {
        viewModelScope.launchRequest(
            {
                // An empty global category is replaced with the default before the request. This
                // changes shared state that other callers then see.
                if (TextUtils.isEmpty(CategoryConstants.category)) {
                    CategoryConstants.category = CategoryConstants.defaultCategory
                }
                val result = albumApi.getAlbumDetail(CategoryConstants.category, albumId)
                val bean = result.data
                // Only a non-null body updates currentAlbumId and both LiveData. The id comes from
                // the response, not from the argument. An empty body posts nothing, so observers
                // keep their earlier value.
                if (bean != null) {
                    currentAlbumId = bean.albumId
                    detailLiveData.i(bean)
                    albumInfoLiveData.i(bean)
                }
            },
            {
                // Failure clears only detailLiveData; albumInfoLiveData keeps its last value.
                detailLiveData.i(null)
            }
        )
    }

    /**
     * 专辑播放列表
     *
     * @param albumId 专辑id
     * @param isLoadMore the next page (the list's load-more), else the first page again
     * @param isAscending 排序
     */
    fun getAlbumPlayList(albumId: String?, isLoadMore: Boolean, isAscending: Boolean) {
        this.isAscending = isAscending
        // The page moves before the request is sent. Example: a load-more from page 2 asks for
        // page 3, and a refresh always asks for page 1.
        if (isLoadMore) currentPage++ else currentPage = 1
        viewModelScope.launchRequest(
            {
                if (TextUtils.isEmpty(CategoryConstants.category)) {
                    CategoryConstants.category = CategoryConstants.defaultCategory
                }
                val result = albumApi.getAlbumPlaylist(
                    CategoryConstants.category,
                    albumId,
                    currentPage,
                    if (isAscending) DetailConstants.SortType.DESC.value else DetailConstants.SortType.ASC.value
                )
                val bean = result.data
                // Each sound's play state is synced before the list is posted. This uses
                // currentAlbumId, so getAlbumDetail should already have set it.
                if (bean?.soundList != null) {
                    for (item in bean.soundList!!) {
                        syncPlayStateForItem(item, currentAlbumId)
                    }
                }
                // A null body is posted as null, the same value the failure path posts.
                playerLiveData.i(bean)
            },
            {
                // The counter is rolled back so a failed load-more asks again for the same page.
                // Example: page 3 fails, the counter returns to 2, and the next load-more asks for
                // 3.
                if (isLoadMore) currentPage--
                playerLiveData.i(null)
            }
        )
    }

    /**
     * 打开专辑历史声音详情
     *
     * @param albumId 专辑id: its sound played last (the play history's newest of the album) plays
     * @param playerFrom 播放来源
     * @param ops 历史专辑ops
     */
    fun goAlbumHistorySoundDetail(albumId: String?, playerFrom: String, ops: String, params: SceneParams?) {
        // A null or blank id returns without starting a request.
        if (albumId == null || albumId.isBlank()) {
            return
        }
        viewModelScope.launchRequest(
            {
                // History is looked up with the trimmed id, and the subjectId of the first entry
                // is used. If there is no service, no history or no subjectId, soundId is null and
                // nothing plays.
                val soundId = historyServices.value?.fetchHistoryByKey(albumId.trim())?.firstOrNull()?.subjectId
                val detail = soundId?.let { BasicAudioPlaybackManager.getPlayerService().getSubjectDetail(it) }
                // Playback starts only when the player service returns details for that sound.
                if (detail != null) {
                    // sceneParams is set before playSubject so playback starts with it. A null
                    // params leaves the previous sceneParams in place.
                    if (params != null) BasicAudioPlaybackManager.sceneParams = params
                    BasicAudioPlaybackManager.playSubject(detail)
                }
            },
            null
        )
    }
}
