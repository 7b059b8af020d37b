/*
 * Holds the profile page's state as StateFlows (profile info, uploader id, load-more flag, album
 * list and sound list) and starts the server requests that fill them. Each public call updates
 * list state synchronously, then runs its request through launchWithCatch with a success step and
 * an error step. Repositories and user state are resolved lazily from RadioServiceSupplier by
 * service type, on first access. A companion shared flow carries refresh requests between screens
 * together with the last requested tab.
 */
package com.transsion.fm.ugc.publish.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.transsion.base.launchWithCatch as launchRequest
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo
import api.UgcContentApi
import app.registry3.HistoryService
import com.transsion.fm.player.api.PlayerMarker
import config.ConfigService
import com.transsion.fm.ugc.publish.profile.api.UGCDeleteAlbumRequest
import com.transsion.fm.ugc.publish.profile.api.UGCDeleteSoundRequest
import com.blankj.utilcode.util.GsonUtils
import utils.AppUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    internal val albumRepository: UgcContentApi by lazy { RadioServiceSupplier(ServiceType.UgcProfileAlbumRepository).invoke() as UgcContentApi }
    internal val soundRepository: HistoryService? by lazy { RadioServiceSupplier(ServiceType.UgcProfileSoundRepository).invoke() as HistoryService? }
    internal val userRepository: PlayerMarker? by lazy { RadioServiceSupplier(ServiceType.AuthRepository).invoke() as PlayerMarker? }

    // 个人资料信息
    private val _profileInfo = MutableStateFlow<UGCProfileInfo?>(null)
    val profileInfo: StateFlow<UGCProfileInfo?> = _profileInfo.asStateFlow()

    private val _uploaderId = MutableStateFlow<String?>(null)
    val uploaderId: StateFlow<String?> = _uploaderId.asStateFlow()

    private val _loadMoreEnabled = MutableStateFlow<Boolean>(true)
    val loadMoreEnabled: StateFlow<Boolean> = _loadMoreEnabled.asStateFlow()

    private val _albumList = MutableStateFlow(ProfileListState())
    val albumList: StateFlow<ProfileListState> = _albumList.asStateFlow()

    private val _soundList = MutableStateFlow(ProfileListState())
    val soundList: StateFlow<ProfileListState> = _soundList.asStateFlow()

    val userState: ConfigService? by lazy { RadioServiceSupplier(ServiceType.UserState).invoke() as ConfigService? }

    // The screen and the load/delete steps (Run*/On* files) reach the backing flows by these names.
    internal val uploaderIdState get() = _uploaderId
    internal val loadMoreEnabledState get() = _loadMoreEnabled
    internal val profileInfoState get() = _profileInfo
    internal val albumListState get() = _albumList
    internal val soundListState get() = _soundList

    fun getProfileInfo(userId: String?) {
        launchRequest({ runGetProfileInfo(userId) }, { onGetProfileInfoError(it) })
    }

    /** Deletes the album on the server; a blank id sends nothing. */
    fun deleteUGCAlbum(albumId: String?, onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        // When building the request body yields null the call returns silently, so neither
        // onSuccess nor onFail is invoked in that case.
        val id = albumId?.takeIf { it.isNotBlank() } ?: return
        val body = AppUtils.createJsonRequestBody(GsonUtils.toJson(UGCDeleteAlbumRequest(id))) ?: return
        launchRequest({ runDeleteUGCAlbum(body, id, onSuccess, onFail) }, { onDeleteUGCAlbumError(id, it, onFail) })
    }

    /** Deletes the item's sound on the server; an item without a sound id sends nothing. */
    fun deleteUGCSound(item: UGCProfileItem, onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        // Same rule as album delete: a missing sound id or a null body means no request and no
        // callback.
        val id = item.soundId?.takeIf { it.isNotBlank() } ?: return
        val body = AppUtils.createJsonRequestBody(GsonUtils.toJson(UGCDeleteSoundRequest(id))) ?: return
        launchRequest({ runDeleteUGCSound(body, id, onSuccess, onFail) }, { onDeleteUGCSoundError(id, it, onFail) })
    }

    companion object {
        /**
         * replay = 1 keeps the last refresh signal so a collector that subscribes later still gets
         * it; the extra buffer slot gives tryEmit room when a collector is slow.
         */
        private val events = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
        internal val refreshEvents = events.asSharedFlow()

        /** The tab (1 albums, 2 sounds) that a publish or delete last asked the profile page to show. */
        @JvmField
        var requestedTab: Int = 0

        /** Asks an open profile page to refresh and show [tab] (1 albums, 2 sounds) when it resumes. */
        @JvmStatic
        fun selectPage(tab: Int) {
            requestedTab = tab
            // tryEmit is used because this function does not suspend; its result is ignored, and
            // the tab is stored before the signal goes out so collectors read the new value.
            events.tryEmit(Unit)
        }
    }

    fun getUGCAlbumList(isLoadMore: Boolean) {
        val loadType = if (isLoadMore) LoadType.LOAD_MORE else LoadType.INITIAL
        val currentState = _albumList.value
        // Example: with currentPage 3, a load-more requests page 4, while an initial load always
        // requests page 1.
        val nextPage = if (isLoadMore) currentState.currentPage + 1 else 1

        // appendedItems is emptied and isLoading set before the request, so observers see the
        // loading state at once and the list listeners refuse another load-more until this one
        // finishes.
        _albumList.value = currentState.copy(
            appendedItems = emptyList(),
            isLoading = true,
            loadError = false,
            lastLoadType = loadType
        )
        launchRequest(
            {
                // currentState is the snapshot taken before the loading flag was set.
                runGetUGCAlbumList(nextPage, isLoadMore, currentState, loadType)
                // Only a first-page load signals refresh collectors, and only when the success
                // step returns without throwing.
                if (!isLoadMore) events.emit(Unit)
            },
            { onGetUGCAlbumListError(it, loadType) }
        )
    }

    /**
     * Mirrors getUGCAlbumList for the sound list, with the same paging and failure rules.
     */
    fun getUGCSoundList(isLoadMore: Boolean) {
        val loadType = if (isLoadMore) LoadType.LOAD_MORE else LoadType.INITIAL
        val currentState = _soundList.value
        val nextPage = if (isLoadMore) currentState.currentPage + 1 else 1

        _soundList.value = currentState.copy(
            appendedItems = emptyList(),
            isLoading = true,
            loadError = false,
            lastLoadType = loadType
        )
        launchRequest(
            {
                runGetUGCSoundList(nextPage, isLoadMore, currentState, loadType)
                if (!isLoadMore) events.emit(Unit)
            },
            { onGetUGCSoundListError(it, loadType) }
        )
    }

    fun clearAlbums() {
        val state = _albumList.value
        // Only appendedItems is emptied; the page counter, hasMore and loading flags are kept.
        if (state.appendedItems.isEmpty()) return
        _albumList.value = state.copy(appendedItems = emptyList())
    }

    fun clearSounds() {
        val state = _soundList.value
        if (state.appendedItems.isEmpty()) return
        _soundList.value = state.copy(appendedItems = emptyList())
    }

    fun refreshAlbums() {
        // Resetting to a fresh ProfileListState drops old items and paging before the first page
        // is requested.
        _albumList.value = ProfileListState()
        getUGCAlbumList(false)
    }

    fun refreshSounds() {
        _soundList.value = ProfileListState()
        getUGCSoundList(false)
    }
}
