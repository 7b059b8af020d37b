package com.transsion.fm.home.listennow

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.transsion.base.BaseViewModel
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.api.PlayState
import com.transsion.fm.appplayer.dialog.ServiceProvider
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import app.support.AppLogUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import qi.CategoryConstants
import app.net.api.ContentApi

class ListenNowViewModel : BaseViewModel() {
    private val api by lazy { ServiceProvider.getMineService<ContentApi>() }
    private val _uiState = MutableStateFlow(ListenNowUiState())
    val uiState: StateFlow<ListenNowUiState> = _uiState.asStateFlow()
    @Volatile
    private var retryOnEmpty = false
    private var pendingRequest: Deferred<List<OperateItem>>? = null

    /**
     * Prefers a subject with a non-empty id. Otherwise it takes the first content sound, whose id
     * may still be null or empty.
     */
    private fun OperateItem.findSubject(): Subject? {
        return subjects?.firstOrNull { !it.subjectId.isNullOrEmpty() }
                ?: contentItems?.firstNotNullOfOrNull { it.sound }
    }

    private fun OperateItem.findSubjectId(): String? {
        return findSubject()?.subjectId
    }

    private fun buildPlayStateMap(
        list: List<OperateItem>
    ): LinkedHashMap<String, ItemStatus> {
        // Keeps list order. A duplicate id overwrites the earlier status but keeps its original
        // position.
        val map = LinkedHashMap<String, ItemStatus>()
        list.forEach { item ->
            val subject = item.findSubject()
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

    private suspend fun fetchFirstSoundForAlbum(albumId: String): PlayerSubject? {
        return runCatching {
            // Fall back to the default type when none has been set yet
            if (TextUtils.isEmpty(CategoryConstants.type)) {
                CategoryConstants.type = CategoryConstants.defaultType
            }
            val response = api.fetchAlbumSounds(CategoryConstants.type, albumId, 0, 2, 1, 1, 1, true)
            if (response.code != "0") return@runCatching null
            response.data?.soundList?.firstOrNull()
        }.getOrNull()
    }

    private suspend fun fetchRemote(locationCode: String): OperateData {
        // Any thrown error or a non-"0" code yields an empty OperateData, so callers see an empty
        // list, never an exception.
        return runCatching {
            if (TextUtils.isEmpty(CategoryConstants.type)) {
                CategoryConstants.type = CategoryConstants.defaultType
            }
            val response = api.fetchOperateData(CategoryConstants.type, locationCode)
            if (response.code != "0") return@runCatching OperateData()
            val data = response.data ?: OperateData()
            // Enrichment runs before flattening, so the sounds attached to content entries are
            // already present when each entry is copied into its own item.
            flattenContents(
                enrichAlbumContents(data)
            )
        }.getOrElse { OperateData() }
    }

    /**
     * Concurrent callers share one in-flight fetch. The finished Deferred stays cached, so later
     * calls return the same result without a new request. It is dropped only when the result is
     * empty and retryOnEmpty is set.
     */
    suspend fun requestData(): List<OperateItem> {
        val existing = pendingRequest
        // Runs in viewModelScope, so cancelling one caller's await does not cancel the shared
        // fetch.
        val deferred = existing ?: viewModelScope.async(Dispatchers.IO) {
            fetchRemote(CategoryConstants.HEADER).items.orEmpty()
        }.also { pendingRequest = it }
        val result = deferred.await()
        if (result.isEmpty() && retryOnEmpty) {
            pendingRequest = null
        }
        return result
    }

    // Splits every item into one item per content entry
    private fun flattenContents(data: OperateData?): OperateData {
        if (data == null) return OperateData()
        val flatList = ArrayList<OperateItem>()
        data.items?.forEach { parent ->
            val contents = parent.contentItems.orEmpty()
            if (contents.isNotEmpty()) {
                contents.forEach { content ->
                    val item = parent.copy(contentItems = listOf(content), subjects = null)
                    // Entries with no resolvable subject id are dropped. A parent whose contents
                    // all lack one disappears entirely.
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
        // Mutates and returns the same OperateData instance.
        return data.apply { items = flatList.toList() }
    }

    private fun mergeSubject(target: Subject, source: Subject) {
        target.resources = source.resources
        target.hasResource = source.hasResource
        // A known non-zero duration is kept. Only null or 0 is replaced.
        if (target.duration == null || target.duration == 0L) {
            target.duration = source.duration
        }
    }

    private suspend fun enrichAlbumContents(data: OperateData): OperateData {
        val items = data.items ?: return data
        val flattened = items.flatMap { it.contentItems.orEmpty().asIterable() }
        val targets = flattened.filter { content ->
            val isAlbum = content.contentType == ContentType.ALBUM.value
            val hasAlbumId = !content.album?.albumId.isNullOrEmpty()
            val missingSound = content.sound?.resources?.audioList.isNullOrEmpty()
            isAlbum && hasAlbumId && missingSound
        }
        if (targets.isEmpty()) return data
        // Grouping by albumId makes one request per album, however many entries share it.
        val albumMap = targets.groupBy { it.album?.albumId.orEmpty() }
            .filterKeys { it.isNotEmpty() }
        // All album fetches run concurrently. coroutineScope returns only after every one
        // finishes, and each failure has already become null.
        val fetched = coroutineScope {
            albumMap.mapValues { entry ->
                async {
                    fetchFirstSoundForAlbum(entry.key)
                }
            }.mapValues { it.value.await() }
        }
        fetched.forEach { (albumId, sound) ->
            if (sound != null) {
                val representative = albumMap[albumId].orEmpty().firstOrNull()
                val coverSource = representative?.album
                if (sound.ops.isNullOrEmpty() && !coverSource?.ops.isNullOrEmpty()) {
                    // Cover ops are borrowed from the first entry of the album only when the
                    // fetched sound has none.
                    sound.ops = coverSource?.ops
                }
                // Every entry of the album gets the same Subject instance, so later in-place
                // merges show up in all of them.
                albumMap[albumId].orEmpty().forEach { content ->
                    content.sound = sound
                }
            }
        }
        return data
    }

    suspend fun ensurePlayableSound(item: OperateItem): Subject? {
        val subject = item.findSubject() ?: return null
        // Radio subjects are playable through radioList and all others through audioList. Only the
        // first entry's URL is checked.
        val hasAudio = if (subject.subjectType == SubjectType.ONLINE_RADIO.value) {
            subject.resources?.radioList?.firstOrNull()?.url?.isNotEmpty() == true
        } else {
            subject.resources?.audioList?.firstOrNull()?.url?.isNotEmpty() == true
        }
        if (hasAudio) return subject
        val soundId = subject.subjectId
        if (soundId.isNullOrEmpty()) return subject
        // On a failed detail fetch the subject is returned unchanged, still without audio.
        val soundInfo = fetchSoundInfo(soundId) ?: return subject
        mergeSubject(subject, soundInfo)
        // Matching subjects inside the current items are merged in place. Copying the state with a
        // new list still makes the StateFlow emit. mergeSubject can be reapplied safely if update
        // retries the lambda.
        _uiState.update { cur ->
            val matched = cur.items.any { item ->
                item.subjects?.any { it.subjectId == soundId } == true ||
                        item.contentItems?.any { it.sound?.subjectId == soundId } == true
            }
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

    private suspend fun fetchSoundInfo(soundId: String): Subject? {
        return runCatching {
            if (TextUtils.isEmpty(CategoryConstants.type)) {
                CategoryConstants.type = CategoryConstants.defaultType
            }
            val response = api.fetchSoundDetail(CategoryConstants.type, soundId)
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

    fun setPlayingIds(soundId: String) {
        _uiState.update { cur ->
            if (soundId.isEmpty()) cur
            else cur.copy(
                currentSoundId = soundId,
                pendingPlayingId = soundId
            )
        }
    }

    /**
     * Clears only when the id matches either field, so a late clear for a previous sound does not
     * wipe the new one.
     */
    fun clearPlayingIds(soundId: String?) {
        _uiState.update { cur ->
            if (!soundId.isNullOrEmpty() &&
                (cur.currentSoundId == soundId || cur.pendingPlayingId == soundId)
            ) {
                cur.copy(
                    currentSoundId = null,
                    pendingPlayingId = null
                )
            } else {
                cur
            }
        }
    }

    fun setCurrentSoundId(soundId: String?) {
        _uiState.update { cur ->
            if (soundId.isNullOrEmpty()) cur
            else cur.copy(currentSoundId = soundId)
        }
    }

    fun updatePlayState(
        soundId: String?,
        isFavorite: Boolean
    ) {
        if (soundId.isNullOrEmpty()) return
        // Play state is preserved and only the favorite flag changes. An unknown id starts from a
        // default ItemStatus.
        _uiState.update { cur ->
            val status = cur.statuses[soundId] ?: ItemStatus()
            val updated = ItemStatus(status.playState, isFavorite)
            if (updated == status) cur else cur.copy(
                statuses = cur.statuses + (soundId to updated)
            )
        }
    }

    fun currentItem(): OperateItem? {
        val state = _uiState.value
        // Returns null when currentIndex is outside the item list.
        return state.items.getOrNull(state.currentIndex)
    }

    /**
     * With 5 items, index 7 clamps to 4. If item 4 has no sound id, the search wraps to 0, 1 and
     * so on. If no item has one, the index stays unchanged.
     */
    fun setCurrentIndex(index: Int) {
        _uiState.update { cur ->
            val clamped = index.coerceIn(0, cur.items.lastIndex.coerceAtLeast(0))
            // Starting at the clamped index, pick the first item that has a sound id
            val targetIndex = if (cur.items.isEmpty()) null
            else {
                (0 until cur.items.size).firstNotNullOfOrNull { offset ->
                    val idx = (clamped + offset) % cur.items.size
                    idx.takeIf { cur.items[idx].findSubjectId().isNullOrEmpty().not() }
                }
            }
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
    }
}
