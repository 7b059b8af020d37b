/*
 * Loads the Listen Now popup cards and keeps their playback state for the UI. requestData asks the
 * server with a five-second limit. A non-empty answer is stored in MMKV with its version;
 * otherwise it falls back to the cached JSON and then to a bundled asset, and it publishes the
 * chosen list with a per-sound status map into uiState. On the remote path, album contents missing
 * audio first get an album's first sound, then each item is split into one item per content. Later
 * calls (ensurePlayableSound, the play, pause and favorite setters, setCurrentIndex) change
 * uiState through update, keyed by the sound id from findSubject.
 */
package com.transsion.fm.home.listennow

import androidx.lifecycle.viewModelScope
import app.net.api.ContentApi
import app.support.AppLogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.base.BaseViewModel
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.api.PlayState
import com.transsion.fm.appplayer.dialog.ServiceProvider
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import config.CategoryConstants
import logging.Logger

class ListenNowViewModel : BaseViewModel() {
    private val api by lazy { ServiceProvider(23).invoke() as ContentApi }

    // True when neither remote nor local data could be shown.
    var loadFailed = false

    /**
     * Single source of UI state; every later mutation goes through update so concurrent callers do
     * not lose each other's changes.
     */
    val uiState = MutableStateFlow(ListenNowUiState())

    /**
     * Fire-and-forget variant of requestData; the returned list is discarded and only uiState and
     * loadFailed change.
     */
    fun prefetch() {
        viewModelScope.launch {
            requestData()
        }
    }

    suspend fun requestData(): List<OperateItem> {
        // The work runs in viewModelScope, not the caller's scope, so cancelling the awaiting
        // caller leaves the load running and uiState is still written.
        val deferred = viewModelScope.async {
            loadFailed = false
            val lastVersion = ListenNowPrefs.getMmkv().getString("popup_operating_version", null)
            val cache = ListenNowPrefs.getMmkv().getString("popup_operating_cache", null)
            // Only logged; no branch below depends on it.
            val isFirstLaunch = lastVersion.isNullOrEmpty() && cache.isNullOrEmpty()
            // The existing isFirstLoad flag is carried into every state published here, so a
            // reload does not reset it.
            val active = uiState.value.isFirstLoad
            Logger.info(
                "ListenNowViewModel",
                "ListenNow requestData, isFirstLaunch=$isFirstLaunch, lastVersion=$lastVersion",
                false
            )
            // A timeout and a failed request both give null, so both end in the local fallback
            // with loadFailed set.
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
            // Version and cache are written only when items arrived, so an empty answer never
            // overwrites a good cache.
            if (list.isNotEmpty()) {
                loadFailed = false
                if (!version.isNullOrEmpty()) {
                    ListenNowPrefs.getMmkv().putString("popup_operating_version", version)
                }
                saveRemoteCache(data)
                val map = buildPlayStateMap(list)
                // Every remote item starts with a paused status; isFirstLoad is copied from the
                // state read before the request.
                uiState.value = ListenNowUiState(list, statuses = map, isFirstLoad = active)
                Logger.info(
                    "ListenNowViewModel",
                    "ListenNow use remote data, items=${list.size}, version=$version",
                    false
                )
            } else {
                // Remote gave nothing: try the cached remote JSON, then the bundled asset.
                val local = loadLocalData()
                list = local?.items ?: emptyList()
                if (list.isNotEmpty()) {
                    loadFailed = false
                    val map = buildPlayStateMap(list)
                    uiState.value = ListenNowUiState(list, statuses = map, isFirstLoad = active)
                } else if (unchanged) {
                    loadFailed = false
                    Logger.info(
                        "ListenNowViewModel",
                        "ListenNow unchanged and no local, version=$version, no display",
                        false
                    )
                    list = emptyList()
                    uiState.value = ListenNowUiState(list, statuses = emptyMap(), isFirstLoad = active)
                } else {
                    loadFailed = true
                    Logger.warn(
                        "ListenNowViewModel",
                        "ListenNow remote empty/failed and no local data, no display",
                        false
                    )
                    list = emptyList()
                    uiState.value = ListenNowUiState(list, statuses = emptyMap(), isFirstLoad = active)
                }
            }
            // The same list just published is returned to the caller, empty in both
            // fallback-failure branches.
            list
        }
        return deferred.await()
    }

    /**
     * Stores the already enriched and flattened data, so a later cache read needs no network
     * enrichment.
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
        // A cache that fails to parse or has no items falls through to the asset instead of ending
        // the lookup.
        if (cache != null) {
            try {
                val cached = normalizeData(GsonUtils.fromJson(cache, OperateData::class.java))
                ListenNowAssetHelper.normalizeCovers(cached)
                if ((cached.items ?: emptyList()).isNotEmpty()) {
                    return cached
                }
            } catch (e: Throwable) {
                Logger.error("ListenNowViewModel", "ListenNow parse cache failed: ${e.message}", false)
            }
        }
        return try {
            // The asset is wrapped in a LocalPayload and its data field holds the OperateData; use
            // closes the stream even when parsing throws.
            Utils.getApp().assets.open("listennow/listennow.json").use { stream ->
                val payload = GsonUtils.fromJson(
                    stream.bufferedReader().readText(),
                    ListenNowLocalAssetHelper.LocalPayload::class.java
                )
                val local = normalizeData(payload?.data)
                ListenNowAssetHelper.normalizeCovers(local)
                if ((local.items ?: emptyList()).isEmpty()) null else local
            }
        } catch (e: Throwable) {
            Logger.error("ListenNowViewModel", "ListenNow load asset failed: ${e.message}", false)
            null
        }
    }

    /**
     * Turns a null parse result into an empty OperateData so callers only test for empty items.
     */
    private fun normalizeData(data: OperateData?): OperateData = data ?: OperateData()

    @JvmName("subjectIdOf")
    private fun OperateItem.findSubjectId(): String? {
        return findSubject()?.subjectId
    }

    /**
     * Keys follow list order; when two items share a subject id, the later item's favorite flag
     * replaces the earlier one and the key keeps its first position.
     */
    private fun buildPlayStateMap(
        list: List<OperateItem>
    ): LinkedHashMap<String, ItemStatus> {
        val map = LinkedHashMap<String, ItemStatus>()
        list.forEach { item ->
            val subject = item.findSubject()
            // Items without any subject are skipped, and empty ids are skipped below, so such
            // cards have no status entry.
            val subjectId = subject?.subjectId ?: return@forEach
            if (subjectId.isNotEmpty()) {
                map[subjectId] = ItemStatus(
                    playState = PlayState.PAUSED,
                    isFavorite = subject.favInfo?.hasFavorite ?: false
                )
            }
        }
        return map
    }

    /**
     * Failures, thrown errors and non-"0" codes all give null, which leaves the album content
     * without a sound.
     */
    private suspend fun fetchFirstSoundForAlbum(albumId: String): PlayerSubject? {
        return runCatching {
            val response = api.getAlbumPlaylist(CategoryConstants.requestHost(), albumId, 0, 2, 1, 1, 1, true)
            if (response.code != "0") return@runCatching null
            response.data?.soundList?.firstOrNull()
        }.getOrNull()
    }

    /**
     * Asks for the popup items newer than lastVersion. Any thrown error or a non-"0" code yields
     * null, which requestData counts as a failed request.
     */
    private suspend fun fetchRemote(lastVersion: String?): OperateData? {
        return runCatching {
            val response = api.getPopupOperating(CategoryConstants.requestHost(), lastVersion)
            if (response.code != "0") return@runCatching null
            val data = response.data ?: OperateData()
            // Enrichment runs before flattening, so the split items already carry the fetched
            // sounds.
            flattenContents(
                enrichAlbumContents(data)
            )
        }.getOrNull()
    }

    // Splits every item into one item per content entry
    private fun flattenContents(data: OperateData?): OperateData {
        // Example: one item with three content entries becomes three items, each with a single
        // content and no subjects, so findSubject falls back to that content's sound.
        if (data == null) return OperateData()
        val flatList = ArrayList<OperateItem>()
        data.items?.forEach { parent ->
            val contents = parent.contentItems.orEmpty()
            if (contents.isNotEmpty()) {
                contents.forEach { content ->
                    val item = parent.copy(contentItems = listOf(content), subjects = null)
                    // Copies whose content has no sound give no subject id and are dropped, as are
                    // plain items without one.
                    if (item.findSubjectId() != null) {
                        flatList.add(item)
                    }
                }
            } else {
                if (parent.findSubjectId() != null) {
                    flatList.add(parent)
                }
            }
        }
        // The same OperateData instance is returned with its items replaced.
        return data.apply { items = flatList.toMutableList() }
    }

    /**
     * Resources and hasResource are always taken from source; duration only replaces a missing or
     * zero value, so a known duration is kept.
     */
    private fun mergeSubject(target: Subject, source: Subject) {
        target.resources = source.resources
        target.hasResource = source.hasResource
        if (target.duration == null || target.duration == 0L) {
            target.duration = source.duration
        }
    }

    private suspend fun enrichAlbumContents(data: OperateData): OperateData {
        val items = data.items ?: return data
        val flattened = items.flatMap { it.contentItems.orEmpty().asIterable() }
        // Only album contents with an album id and no audio URL list are fetched; everything else
        // keeps its data.
        val targets = flattened.filter { content ->
            val isAlbum = content.contentType == ContentType.ALBUM.value
            val hasAlbumId = !content.album?.albumId.isNullOrEmpty()
            val missingSound = content.sound?.resources?.audioList.isNullOrEmpty()
            isAlbum && hasAlbumId && missingSound
        }
        if (targets.isEmpty()) return data
        // Grouping by album id makes one request per album even when several contents share it.
        val albumMap = targets.groupBy { it.album?.albumId.orEmpty() }
            .filterKeys { it.isNotEmpty() }
        // coroutineScope waits for every parallel IO request before any result is applied.
        val fetched = coroutineScope {
            albumMap.mapValues { entry ->
                async(Dispatchers.IO) {
                    fetchFirstSoundForAlbum(entry.key)
                }
            }.mapValues { it.value.await() }
        }
        fetched.forEach { (albumId, sound) ->
            if (sound != null) {
                val representative = albumMap[albumId].orEmpty().firstOrNull()
                val coverSource = representative?.album
                // A fetched sound without ops borrows the ops of the first content's album in that
                // group.
                if (sound.ops.isNullOrEmpty() && !coverSource?.ops.isNullOrEmpty()) {
                    sound.ops = coverSource?.ops
                }
                // Every content of the album gets the same sound object.
                albumMap[albumId].orEmpty().forEach { content ->
                    content.sound = sound
                }
            }
        }
        return data
    }

    /**
     * Returns the item's subject, filled in from the sound endpoint when it lacks a playable URL;
     * returns null only when the item has no subject.
     */
    suspend fun ensurePlayableSound(item: OperateItem): Subject? {
        val subject = item.findSubject() ?: return null
        // Online radio subjects are playable through radioList, all others through audioList; only
        // the first entry's URL is checked.
        val hasAudio = if (subject.subjectType == SubjectType.ONLINE_RADIO.value) {
            subject.resources?.radioList?.firstOrNull()?.url?.isNotEmpty() == true
        } else {
            subject.resources?.audioList?.firstOrNull()?.url?.isNotEmpty() == true
        }
        if (hasAudio) return subject
        val soundId = subject.subjectId
        if (soundId.isNullOrEmpty()) return subject
        // If the lookup fails the subject is returned unchanged, still without audio.
        val soundInfo = fetchSoundInfo(soundId) ?: return subject
        mergeSubject(subject, soundInfo)
        // Matching subjects and content sounds held in the current state get the same merge, so
        // the cards show the fetched resources too.
        uiState.update { cur ->
            val matched = cur.items.any { item ->
                item.subjects?.any { it.subjectId == soundId } == true ||
                        item.contentItems?.any { it.sound?.subjectId == soundId } == true
            }
            // Returning the current state unchanged leaves the state flow as it is.
            if (!matched) return@update cur
            val newItems = cur.items.map { item ->
                item.subjects?.forEach { sub ->
                    if (sub.subjectId == soundId) mergeSubject(sub, soundInfo)
                }
                item.contentItems?.forEach { content ->
                    val target = content.sound
                    if (target != null && target.subjectId == soundId) mergeSubject(target, soundInfo)
                }
                item
            }
            cur.copy(items = newItems)
        }
        return subject
    }

    /**
     * Logs only thrown errors; a non-"0" code returns null without a log.
     */
    suspend fun fetchSoundInfo(soundId: String): Subject? {
        return runCatching {
            val response = api.fetchSound(CategoryConstants.requestHost(), soundId)
            if (response.code != "0") return@runCatching null
            response.data
        }.onFailure {
            AppLogUtils.log(
                "ListenNowViewModel",
                "ListenNow fetchSoundInfo failed soundId=$soundId msg=${it.message}",
                false
            )
        }.getOrNull()
    }

    /**
     * Sets both ids together; an empty id changes nothing.
     */
    fun setPlayingIds(soundId: String) {
        uiState.update { cur ->
            if (soundId.isEmpty()) cur
            else cur.copy(
                playingId = soundId,
                pendingPlayingId = soundId
            )
        }
    }

    /**
     * Clears both ids when either one matches, so a stale pending id cannot outlive its sound.
     */
    fun clearPlayingIds(soundId: String?) {
        uiState.update { cur ->
            if (!soundId.isNullOrEmpty() &&
                (cur.playingId == soundId || cur.pendingPlayingId == soundId)
            ) {
                cur.copy(
                    playingId = null,
                    pendingPlayingId = null
                )
            } else {
                cur
            }
        }
    }

    /**
     * Unlike setPlayingIds, pendingPlayingId is left as it was.
     */
    fun setCurrentSoundId(soundId: String?) {
        uiState.update { cur ->
            if (soundId.isNullOrEmpty()) cur
            else cur.copy(playingId = soundId)
        }
    }

    /**
     * Keeps the stored play state and only replaces the favorite flag; an unknown id starts from a
     * default ItemStatus.
     */
    fun updatePlayState(
        soundId: String?,
        isFavorite: Boolean
    ) {
        if (soundId.isNullOrEmpty()) return
        uiState.update { cur ->
            val status = cur.statuses[soundId] ?: ItemStatus()
            val updated = ItemStatus(status.playState, isFavorite)
            // An unchanged status keeps the current state object, so collectors see no new value.
            if (updated == status) cur else cur.copy(
                statuses = cur.statuses + (soundId to updated)
            )
        }
    }

    /** The card shown now, under the name the sheet's toggle handler reads it by. */
    fun getCurrentItem(): OperateItem? = currentItem()

    /** The card shown now, under the name the sheet itself reads it by. */
    fun currentOperateItem(): OperateItem? = currentItem()

    /** The user paused [soundId]: its card shows paused. */
    fun onPaused(soundId: String?) = setItemPlayState(soundId, PlayState.PAUSED)

    /** [soundId] plays again: it becomes the playing sound and its card shows playing. */
    fun onResumed(soundId: String?) {
        setCurrentSoundId(soundId)
        setItemPlayState(soundId, PlayState.PLAYING)
    }

    /**
     * Same pattern as updatePlayState, but replaces the play state and keeps the favorite flag.
     */
    private fun setItemPlayState(soundId: String?, state: PlayState) {
        if (soundId.isNullOrEmpty()) return
        uiState.update { cur ->
            val status = cur.statuses[soundId] ?: ItemStatus()
            if (status.playState == state) cur else cur.copy(
                statuses = cur.statuses + (soundId to ItemStatus(state, status.isFavorite))
            )
        }
    }

    /**
     * Null when the list is empty or currentIndex is outside it.
     */
    fun currentItem(): OperateItem? {
        val state = uiState.value
        return state.items.getOrNull(state.currentIndex)
    }

    /**
     * Example: four items, index 7 clamps to 3; if item 3 has no sound id the search wraps to 0,
     * then 1, and takes the first with an id.
     */
    fun setCurrentIndex(index: Int) {
        uiState.update { cur ->
            val clamped = index.coerceIn(0, cur.items.lastIndex.coerceAtLeast(0))
            // Starting at the clamped index, pick the first item that has a sound id
            val targetIndex = if (cur.items.isEmpty()) null
            else {
                (0 until cur.items.size).firstNotNullOfOrNull { offset ->
                    val idx = (clamped + offset) % cur.items.size
                    idx.takeIf { cur.items[idx].findSubjectId().isNullOrEmpty().not() }
                }
            }
            // No change when no item has a sound id or the target is already current.
            if (targetIndex == null || targetIndex == cur.currentIndex) cur
            else {
                val soundId = cur.items.getOrNull(targetIndex)?.findSubjectId()
                AppLogUtils.log(
                    TAG,
                    "ListenNow setCurrentIndex from=${cur.currentIndex} to=$targetIndex soundId=$soundId",
                    false
                )
                cur.copy(currentIndex = targetIndex)
            }
        }
    }

    companion object {
        private const val TAG = "ListenNowViewModel"

        /**
         * Prefers the first subject with a non-empty id, then the first content sound, whose id
         * may still be empty.
         */
        private fun OperateItem.findSubject(): Subject? {
            return subjects?.firstOrNull { !it.subjectId.isNullOrEmpty() }
                    ?: contentItems?.firstNotNullOfOrNull { it.sound }
        }

        /** The sound id the item plays, as the page's Java helpers read it. */
        @JvmStatic
        fun findSubjectId(item: OperateItem): String? = item.findSubject()?.subjectId
    }
}
