/*
 * Turns an entry context into a queue on the held ExternalPageSource by mapping the entry's source
 * type through PlayerSourceSwitchMap to one of eight branches. Branches 1, 2, 3 and 5 pass the ids
 * on to C, D, B or E. Branches 4 and 6 to 8 build the list themselves from cached history or radio
 * subjects in key-value stores. Those branches share one path: decode cached subjects, keep only
 * subjectType 2 for the two filterRadio data source types, locate the anchor, write the list to c
 * and the anchor position to b, then call I(). J() always runs before any branch work, so every
 * early return happens after it.
 */
package player.navigation

import com.blankj.utilcode.util.GsonUtils
import com.google.android.exoplayer2.util.ExternalPageSource
import com.google.gson.reflect.TypeToken
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.player.PlaybackContext
import com.transsion.base.deps.player.PlayerQueueParser
import com.transsion.base.deps.player.RadioStorage
import com.tencent.mmkv.MMKV
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.source.PlayerSourceType
import app.media.MediaUtils
import app.support.AppLogUtils
import org.json.JSONObject

/**
 * Holds the controller that every branch writes into; it keeps no state of its own between calls.
 */
class SourcePageLoader(val sourceController: ExternalPageSource) {

    /**
     * Runs one branch per call and returns nothing; any failure to find data ends the branch
     * quietly, with the controller left as J() and the branch's own field writes leave it.
     */
    fun parseSourcePages(
        entryContext: EntryContext?,
        subjectId: String,
        albumId: String,
        subject: PlayerSubject?,
        entryName: String?,
        dataSourceType: String
    ) {
        // A null entry returns before J() is called, so the controller is left untouched only in
        // that case.
        val entry = entryContext ?: return
        sourceController.J()
        // The switch is on the enum ordinal looked up in PlayerSourceSwitchMap, so a source type
        // with no mapped value falls through to the logging branch.
        when (PlayerSourceSwitchMap.switchMap[entry.sourceType.ordinal]) {
        1 -> {
            ExternalPageSource.C(sourceController, subjectId)
        }
        2 -> {
            // Reads opt_id from the entry's ops JSON; malformed or missing JSON yields an empty
            // string instead of throwing.
            val extraInfo = try { JSONObject(entry.ops).optString("opt_id", "") } catch (_: Throwable) { "" }
            // The subject's own album id wins over the albumId argument, which is used only when
            // the subject or its album is absent.
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            ExternalPageSource.D(sourceController, subjectId, subject?.subjectType, entryName, albId, extraInfo)
        }
        3 -> {
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            sourceController.B(subjectId, albId)
        }
        4 -> {
            sourceController.J()
            // The type and J() are set before the empty-id check, so an empty subjectId still
            // leaves the controller marked as history with no list.
            sourceController.e = PlayerSourceType.HISTORY
            if (subjectId.isEmpty()) return
            // lastTab names the most recently used history tab; when it is empty no per-tab cache
            // key is built.
            val lastTab = FavoriteStore.getStore().decodeString("history_last_tab") ?: ""
            val cacheKey = if (lastTab.isEmpty()) "" else "his_current_$lastTab"
            val resolvedSubjectId = if (subjectId.isNotEmpty()) subjectId
                else if (cacheKey.isNotEmpty()) FavoriteStore.getStore().decodeString(cacheKey) ?: "" else ""
            // 先在最近的历史标签中查找，找不到再遍历所有历史标签
            val platformCtx: PlaybackContext? = if (resolvedSubjectId.isEmpty()) null else {
                val fromTab = FavoriteStore.findSubjectPosition(FavoriteStore.historyListKey(lastTab), resolvedSubjectId)
                // firstNotNullOfOrNull stops at the first tab whose history list contains the
                // subject, so tab order from readTabKeys decides which position wins.
                fromTab ?: FavoriteStore.readTabKeys("history_tabs").firstNotNullOfOrNull { tab ->
                    FavoriteStore.findSubjectPosition(FavoriteStore.historyListKey(tab), resolvedSubjectId)
                }
            }
            val ctx = platformCtx ?: return
            val rawItems = ctx.items
            // This check guards the coerceIn below, which would throw if lastIndex were -1.
            if (rawItems.isEmpty()) return
            val filtered = if (dataSourceType == "type_list_filterRadio"
                || dataSourceType == "type_list_filterRadio_recommend"
            ) rawItems.filter { it.subjectType == 2 } else rawItems
            // Null album or subject ids become empty strings so PageItemData always gets non-null
            // ids.
            val items = filtered.map { PageItemData(it, it.subjectType, it.belongToAlbum?.albumId ?: "", it.subjectId ?: "") }
            if (items.isEmpty()) return
            sourceController.c = items
            val rawIdx = ctx.currentIndex.coerceIn(0, rawItems.lastIndex)
            // Converts the stored index into the filtered list by counting type-2 items before it;
            // for types [2,1,2,2] and index 3 the count is 2, which is that same item in the
            // filtered list. If the item at the stored index is not type 2, the count points at
            // the next type-2 item.
            val mappedIdx = if (filtered === rawItems) rawIdx else rawItems.subList(0, rawIdx).count { it.subjectType == 2 }
            // Clamping covers the case where no type-2 item follows the stored index, e.g. types
            // [2,1] with index 1 gives 1, clamped to 0.
            sourceController.b = mappedIdx.coerceIn(0, items.lastIndex)
            // I() is called only after both c and b are set.
            sourceController.I()
        }
        5 -> {
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            val extraInfo = try { JSONObject(entry.ops).optString("opt_id", "") } catch (_: Throwable) { "" }
            val contentType = subject?.subjectType
            ExternalPageSource.E(sourceController, subjectId, entryName, albId, dataSourceType)
        }
        6 -> {
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            val extraInfo = try { JSONObject(entry.ops).optString("opt_id", "") } catch (_: Throwable) { "" }
            val contentType = subject?.subjectType
            val mediaBean = MediaUtils.getSingleton().getConfig("sa_player_source_max_count", true)
            // A missing, non-numeric or negative config value becomes 0, which below means no
            // window limit.
            val maxCount = mediaBean?.getValue()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
            sourceController.J()
            sourceController.e = PlayerSourceType.RADIO_RELATED
            sourceController.f = dataSourceType
            if (subjectId.isEmpty()) return
            // The whole related list is one JSON array stored under radioRelatedKey; any decode or
            // cast failure gives an empty list and the branch returns.
            val allItems: List<PlayerSubject> = try {
                val mmkv = RadioStorage.sessionCache.value as MMKV
                val json = mmkv.getString(RadioStorage.radioRelatedKey, "")
                if (json.isNullOrEmpty()) emptyList()
                else {
                    val list: List<Subject> = GsonUtils.fromJson(
                        json, object : TypeToken<List<Subject>>() {}.type
                    )
                    list.map { PlayerQueueParser.toPlayerSubject(it) }
                }
            } catch (_: Throwable) { emptyList() }
            if (allItems.isEmpty()) return
            val filteredItems = if (dataSourceType == "type_list_filterRadio"
                || dataSourceType == "type_list_filterRadio_recommend"
            ) allItems.filter { it.subjectType == 2 } else allItems
            // The anchor is looked up in the filtered list, so a subject of another type is not
            // found when filtering applies.
            var anchorIdx = filteredItems.indexOfFirst { it.subjectId == subjectId }
            // The fallback searches the same filtered items and accepts a match on either the subject
            // id or the album id.
            if (anchorIdx < 0 && albId.isNotEmpty()) {
                // 按 albumId 兜底定位
                anchorIdx = filteredItems.indexOfFirst { it.subjectId == albId || it.belongToAlbum?.albumId == albId }
            }
            // When only an entry name is known, the first item becomes the anchor; if filtering
            // emptied the list, the loop below sets no position and the branch returns.
            if (anchorIdx < 0 && allItems.isNotEmpty() && !entryName.isNullOrEmpty()) anchorIdx = 0
            if (anchorIdx < 0) return
            // 同一专辑的相邻条目只保留第一条
            val displayList = mutableListOf<PageItemData>()
            // The effective album id is the album id, or the subject id when that is empty, so
            // items with neither share the key "" and collapse together when adjacent.
            var currentAlbumId: String? = null
            var targetQueuePos = -1
            for ((index, subject) in filteredItems.withIndex()) {
                val sAlbumId = subject.belongToAlbum?.albumId ?: ""
                val effectiveAlbumId = sAlbumId.ifEmpty { subject.subjectId ?: "" }
                // Only adjacent repeats collapse: keys [A,A,B,A] give [A,B,A]. An anchor inside a
                // collapsed run maps to the run's kept entry, e.g. anchor 1 maps to position 0.
                if (currentAlbumId == effectiveAlbumId) {
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                } else {
                    displayList.add(PageItemData(subject, subject.subjectType, subject.belongToAlbum?.albumId ?: "", subject.subjectId ?: ""))
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                    currentAlbumId = effectiveAlbumId
                }
            }
            if (targetQueuePos < 0) return
            // With maxCount 2, target 5 and seven entries, start is 3 and end is min(8,7)=7, so c
            // holds positions 3 to 6. With maxCount 0 the whole list is kept.
            val startQueuePos = if (maxCount <= 0) 0 else maxOf(targetQueuePos - maxCount, 0)
            val endQueuePos = if (maxCount <= 0) displayList.size else minOf(targetQueuePos + 1 + maxCount, displayList.size)
            sourceController.c = displayList.subList(startQueuePos, endQueuePos)
            // b is the anchor's position inside the window; in the example above, 5 - 3 = 2.
            sourceController.b = targetQueuePos - startQueuePos
            sourceController.I()
        }
        7 -> {
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            val extraInfo = try { JSONObject(entry.ops).optString("opt_id", "") } catch (_: Throwable) { "" }
            val contentType = subject?.subjectType
            val mediaBean = MediaUtils.getSingleton().getConfig("sa_player_source_max_count", true)
            val maxCount = mediaBean?.getValue()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
            sourceController.J()
            sourceController.e = PlayerSourceType.RADIO_RELATED
            sourceController.f = dataSourceType
            if (subjectId.isEmpty()) return
            val allItems: List<PlayerSubject> = try {
                // Unlike branch 6, this cache holds many JSON pages, each under its own numeric
                // key.
                val mmkv = RadioStorage.radioCache.value as MMKV
                val idsSet = mmkv.allKeys()
                val jsonStrings = mutableListOf<String>()
                if (idsSet != null) {
                    // Keys are sorted as numbers, not text, so "2" comes before "10"; keys that do
                    // not parse as integers are skipped.
                    val sortedIds = idsSet.mapNotNull { it.toIntOrNull() }.sorted()
                    for (id in sortedIds) {
                        val json = mmkv.getString(id.toString(), "")
                        if (!json.isNullOrEmpty()) jsonStrings.add(json)
                    }
                }
                val items = mutableListOf<PlayerSubject>()
                // One page that fails to decode drops every page, because the catch wraps the
                // whole read.
                for (json in jsonStrings) {
                    val list: List<Subject> = GsonUtils.fromJson(
                        json, object : TypeToken<List<Subject>>() {}.type
                    )
                    items.addAll(list.map { PlayerQueueParser.toPlayerSubject(it) })
                }
                items
            } catch (_: Throwable) { emptyList() }
            if (allItems.isEmpty()) return
            val filteredItems = if (dataSourceType == "type_list_filterRadio"
                || dataSourceType == "type_list_filterRadio_recommend"
            ) allItems.filter { it.subjectType == 2 } else allItems
            // Anchor lookup, fallback and album collapsing follow the same rules as branch 6.
            var anchorIdx = filteredItems.indexOfFirst { it.subjectId == subjectId }
            if (anchorIdx < 0 && albId.isNotEmpty()) {
                // 按 albumId 兜底定位
                anchorIdx = filteredItems.indexOfFirst { it.subjectId == albId || it.belongToAlbum?.albumId == albId }
            }
            if (anchorIdx < 0 && allItems.isNotEmpty() && !entryName.isNullOrEmpty()) anchorIdx = 0
            if (anchorIdx < 0) return
            // 同一专辑的相邻条目只保留第一条
            val displayList = mutableListOf<PageItemData>()
            var currentAlbumId: String? = null
            var targetQueuePos = -1
            for ((index, subject) in filteredItems.withIndex()) {
                val sAlbumId = subject.belongToAlbum?.albumId ?: ""
                val effectiveAlbumId = sAlbumId.ifEmpty { subject.subjectId ?: "" }
                if (currentAlbumId == effectiveAlbumId) {
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                } else {
                    displayList.add(PageItemData(subject, subject.subjectType, subject.belongToAlbum?.albumId ?: "", subject.subjectId ?: ""))
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                    currentAlbumId = effectiveAlbumId
                }
            }
            if (targetQueuePos < 0) return
            // The window clamps at both ends, so the anchor stays in range even when it sits near
            // the start or end of the list.
            val startQueuePos = if (maxCount <= 0) 0 else maxOf(targetQueuePos - maxCount, 0)
            val endQueuePos = if (maxCount <= 0) displayList.size else minOf(targetQueuePos + 1 + maxCount, displayList.size)
            sourceController.c = displayList.subList(startQueuePos, endQueuePos)
            sourceController.b = targetQueuePos - startQueuePos
            sourceController.I()
        }
        8 -> {
            val albId = subject?.belongToAlbum?.albumId ?: albumId
            val extraInfo = try { JSONObject(entry.ops).optString("opt_id", "") } catch (_: Throwable) { "" }
            val contentType = subject?.subjectType
            val mediaBean = MediaUtils.getSingleton().getConfig("sa_player_source_max_count", true)
            val maxCount = mediaBean?.getValue()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
            sourceController.J()
            sourceController.e = PlayerSourceType.RADIO_RELATED
            sourceController.f = dataSourceType
            if (subjectId.isEmpty()) return
            val allItems: List<PlayerSubject> = try {
                // Reads the preload cache with the same numeric key order and all-or-nothing
                // decoding as branch 7.
                val mmkv = RadioStorage.preloadCache.value as MMKV
                val idsSet = mmkv.allKeys()
                val jsonStrings = mutableListOf<String>()
                if (idsSet != null) {
                    val sortedIds = idsSet.mapNotNull { it.toIntOrNull() }.sorted()
                    for (id in sortedIds) {
                        val json = mmkv.getString(id.toString(), "")
                        if (!json.isNullOrEmpty()) jsonStrings.add(json)
                    }
                }
                val items = mutableListOf<PlayerSubject>()
                for (json in jsonStrings) {
                    val list: List<Subject> = GsonUtils.fromJson(
                        json, object : TypeToken<List<Subject>>() {}.type
                    )
                    items.addAll(list.map { PlayerQueueParser.toPlayerSubject(it) })
                }
                items
            } catch (_: Throwable) { emptyList() }
            if (allItems.isEmpty()) return
            val filteredItems = if (dataSourceType == "type_list_filterRadio"
                || dataSourceType == "type_list_filterRadio_recommend"
            ) allItems.filter { it.subjectType == 2 } else allItems
            var anchorIdx = filteredItems.indexOfFirst { it.subjectId == subjectId }
            if (anchorIdx < 0 && albId.isNotEmpty()) {
                // 按 albumId 兜底定位
                anchorIdx = filteredItems.indexOfFirst { it.subjectId == albId || it.belongToAlbum?.albumId == albId }
            }
            // The first-item fallback applies here as well, so an entry name without a match
            // anchors at position 0.
            if (anchorIdx < 0 && allItems.isNotEmpty() && !entryName.isNullOrEmpty()) anchorIdx = 0
            if (anchorIdx < 0) return
            // 同一专辑的相邻条目只保留第一条
            val displayList = mutableListOf<PageItemData>()
            var currentAlbumId: String? = null
            var targetQueuePos = -1
            for ((index, subject) in filteredItems.withIndex()) {
                val sAlbumId = subject.belongToAlbum?.albumId ?: ""
                val effectiveAlbumId = sAlbumId.ifEmpty { subject.subjectId ?: "" }
                if (currentAlbumId == effectiveAlbumId) {
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                } else {
                    displayList.add(PageItemData(subject, subject.subjectType, subject.belongToAlbum?.albumId ?: "", subject.subjectId ?: ""))
                    if (index == anchorIdx) targetQueuePos = displayList.lastIndex
                    currentAlbumId = effectiveAlbumId
                }
            }
            if (targetQueuePos < 0) return
            val startQueuePos = if (maxCount <= 0) 0 else maxOf(targetQueuePos - maxCount, 0)
            val endQueuePos = if (maxCount <= 0) displayList.size else minOf(targetQueuePos + 1 + maxCount, displayList.size)
            // The sublist is a view of displayList, which no other code here holds, so c sees no
            // later changes.
            sourceController.c = displayList.subList(startQueuePos, endQueuePos)
            sourceController.b = targetQueuePos - startQueuePos
            sourceController.I()
        }
        else -> {
            // Unmapped source types only log; the controller keeps whatever state J() left.
            AppLogUtils.logError(
                "AudioPlayerActivity",
                "parseSourcePages: sourceType=${entry.sourceType}, no external source",
                false
            )
        }
        }
    }
}
