package com.transsion.fm.home.listennow

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.base.BaseViewModel
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

class ListenNowViewModel : BaseViewModel() {

    // True when neither remote nor local data could be shown.
    var loadFailed = false

    val uiState = MutableStateFlow(ListenNowUiState())

    fun prefetch() {
        viewModelScope.launch {
            requestData()
        }
    }

    /**
     * Runs on viewModelScope, so the work continues if the caller is cancelled; the caller waits
     * for the list that was published to uiState.
     */
    suspend fun requestData(): List<OperateItem> {
        val deferred = viewModelScope.async {
            loadFailed = false
            val lastVersion = ListenNowPrefs.getMmkv().getString("popup_operating_version", null)
            val cache = ListenNowPrefs.getMmkv().getString("popup_operating_cache", null)
            val isFirstLaunch = lastVersion.isNullOrEmpty() && cache.isNullOrEmpty()
            // Read before the network wait so each new state keeps the isActive value seen at the
            // start of this request.
            val active = uiState.value.isActive
            Logger.info(
                "ListenNowViewModel",
                "ListenNow requestData, isFirstLaunch=$isFirstLaunch, lastVersion=$lastVersion",
                false
            )
            // Both a timeout after 5 s and a null result count as failure and go through the local
            // fallback below.
            val remoteData = withTimeoutOrNull(5000L) { fetchRemote(lastVersion) }
            val data = remoteData ?: run {
                loadFailed = true
                OperateData()
            }
            var list: List<OperateItem> = data.items ?: emptyList()
            val version = data.version
            // Server answered with the version already known and sent no items.
            val unchanged = !lastVersion.isNullOrEmpty() && !version.isNullOrEmpty() &&
                version == lastVersion && list.isEmpty()
            // Remote items win; the version is saved only when non-empty, so a blank version keeps
            // the old one.
            if (list.isNotEmpty()) {
                loadFailed = false
                if (!version.isNullOrEmpty()) {
                    ListenNowPrefs.getMmkv().putString("popup_operating_version", version)
                }
                saveRemoteCache(data)
                val map = buildItemMap(list)
                uiState.value = ListenNowUiState(list, map, active)
                Logger.info(
                    "ListenNowViewModel",
                    "ListenNow use remote data, items=${list.size}, version=$version",
                    false
                )
            } else {
                // Tries the remote cache first, then the bundled asset; if either has items, this
                // is not a failure.
                val local = loadLocalData()
                list = local?.items ?: emptyList()
                if (list.isNotEmpty()) {
                    loadFailed = false
                    val map = buildItemMap(list)
                    uiState.value = ListenNowUiState(list, map, active)
                } else if (unchanged) {
                    loadFailed = false
                    Logger.info(
                        "ListenNowViewModel",
                        "ListenNow unchanged and no local, version=$version, no display",
                        false
                    )
                    list = emptyList()
                    uiState.value = ListenNowUiState(list, emptyMap(), active)
                } else {
                    loadFailed = true
                    Logger.warn(
                        "ListenNowViewModel",
                        "ListenNow remote empty/failed and no local data, no display",
                        false
                    )
                    list = emptyList()
                    uiState.value = ListenNowUiState(list, emptyMap(), active)
                }
            }
            list
        }
        return deferred.await()
    }

    /**
     * A serialization error is only logged, and empty JSON is not written, so the previous cache
     * stays.
     */
    private fun saveRemoteCache(data: OperateData) {
        try {
            val json = GsonUtils.toJson(data)
            if (!json.isNullOrEmpty()) {
                ListenNowPrefs.getMmkv().putString("popup_operating_cache", json)
            }
        } catch (e: Throwable) {
            Logger.error("ListenNowViewModel", "ListenNow cache remote failed: ${e.message}", false)
        }
    }

    // Falls back to the cached remote data, then to the bundled asset.
    private fun loadLocalData(): OperateData? {
        val cache = ListenNowPrefs.getMmkv().getString("popup_operating_cache", null)
        if (cache != null) {
            try {
                // Malformed JSON lands in the catch and falls through to the asset; an empty cache
                // also falls through, but only after it has been registered.
                val cached = normalizeData(GsonUtils.fromJson(cache, OperateData::class.java))
                ListenNowItemRegistry.register(cached)
                if ((cached.items ?: emptyList()).isNotEmpty()) {
                    return cached
                }
            } catch (e: Throwable) {
                Logger.error("ListenNowViewModel", "ListenNow parse cache failed: ${e.message}", false)
            }
        }
        return try {
            Utils.getApp().assets.open("listennow/listennow.json").use { stream ->
                val payload = GsonUtils.fromJson(
                    stream.bufferedReader().readText(),
                    ListenNowLocalAssetHelper.LocalPayload::class.java
                )
                val local = normalizeData(payload?.data)
                ListenNowItemRegistry.register(local)
                // An asset with no items gives null, the same as a missing or unreadable asset.
                if ((local.items ?: emptyList()).isEmpty()) null else local
            }
        } catch (e: Throwable) {
            Logger.error("ListenNowViewModel", "ListenNow load asset failed: ${e.message}", false)
            null
        }
    }

    private fun normalizeData(data: OperateData?): OperateData = data ?: OperateData()

    private fun buildItemMap(items: List<OperateItem>): LinkedHashMap<String, OperateItem> = LinkedHashMap()

    private suspend fun fetchFirstSoundForAlbum(albumId: String): Subject? = null

    private suspend fun enrichAlbumContents(data: OperateData): OperateData {
        val result = data
        val byAlbumId = emptyMap<String, List<Content>>()

        // One IO coroutine per album runs at the same time; coroutineScope waits for all of them,
        // and one failure cancels the rest.
        val albumIdToFirstSound: Map<String, Subject?> = coroutineScope {
            byAlbumId.keys.map { albumId ->
                async(Dispatchers.IO) {
                    albumId to fetchFirstSoundForAlbum(albumId)
                }
            }.awaitAll().toMap()
        }

        return result
    }

    private suspend fun fetchRemote(lastVersion: String?): OperateData? = null
}
