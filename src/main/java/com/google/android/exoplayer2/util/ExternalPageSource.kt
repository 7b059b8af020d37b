package com.google.android.exoplayer2.util

import com.tencent.mmkv.MMKV
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.player.PlayerQueueParser
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.home.listennow.ListenNowPrefs
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.source.PlayerSourceType

/**
 * The player's external source: the list of pages the player was opened from (listen now, an
 * operate section, favourites, history, radio lists) with the position of the current page in it.
 * c holds the pages, b the current index (-1 when none), d each page's soundId to its index,
 * e the source type and f the data source type.
 */
class ExternalPageSource {
    @JvmField
    var b: Int = -1

    @JvmField
    var c: List<PageItemData> = emptyList()

    @JvmField
    var d: Map<String, Int> = emptyMap()

    @JvmField
    var e: PlayerSourceType? = null

    @JvmField
    var f: String = "type_default"

    /** Clears the list, the index and the source. */
    fun J() {
        c = emptyList()
        b = -1
        d = emptyMap()
        e = null
        f = "type_default"
    }

    /** Indexes the list set in c by soundId; the first page of a sound wins. */
    fun I() {
        val index = HashMap<String, Int>()
        c.forEachIndexed { i, page -> if (page.soundId.isNotEmpty()) index.putIfAbsent(page.soundId, i) }
        d = index
    }

    /** Moves b to the page's place in the list; a page that is not in it leaves b as it is. */
    fun L(page: PageItemData) {
        d[page.soundId]?.let { b = it }
    }

    /** True when there is a page after the current one. */
    fun z(): Boolean = b >= 0 && b < c.size - 1

    /** True when there is a page before the current one. */
    fun A(): Boolean = b > 0 && b < c.size

    /** True for the sources whose pages enter albums (operate sections and listen now). */
    fun F(): Boolean = e == PlayerSourceType.OPERATE || e == PlayerSourceType.LISTEN_NOW

    /** Downloads page through their own albums; only the source is recorded. */
    fun B(subjectId: String, albumId: String) {
        J()
        e = PlayerSourceType.DOWNLOAD
    }

    /** Sets the pages and the start index, clamped to the list. */
    fun fill(items: List<PlayerSubject>, index: Int) {
        if (items.isEmpty()) return
        c = items.map { PageItemData(it, it.subjectType, it.belongToAlbum?.albumId ?: "", it.subjectId ?: "") }
        b = index.coerceIn(0, c.lastIndex)
        I()
    }

    companion object {
        /** Listen now: the pages of the cached listen-now feed that holds the sound. */
        @JvmStatic
        fun C(controller: ExternalPageSource, subjectId: String) {
            controller.J()
            controller.e = PlayerSourceType.LISTEN_NOW
            if (subjectId.isEmpty()) return
            val json = ListenNowPrefs.getMmkv().getString("popup_operating_cache", null)
            if (json.isNullOrEmpty()) return
            val section = runCatching {
                PlayerQueueParser.parseSubjectPage(json = json, currentSoundId = subjectId, albumId = "", playlistId = null)
            }.getOrNull() ?: return
            @Suppress("UNCHECKED_CAST")
            controller.fill(section.items as List<PlayerSubject>, section.currentIndex)
        }

        /**
         * Operate section: the stored section with the operation id, else the one titled like the
         * entry, else the first that holds the sound.
         */
        @JvmStatic
        fun D(controller: ExternalPageSource, subjectId: String, subjectType: Int?, entryName: String?, albumId: String, opId: String) {
            controller.J()
            controller.e = PlayerSourceType.OPERATE
            if (subjectId.isEmpty()) return
            val section = runCatching {
                PlayerQueueParser.findPlaylistInStore(subjectId, albumId, opId.ifEmpty { null })
                    ?: (PlayerQueueParser.playerMmkvLazy.value as MMKV).allKeys().orEmpty()
                        .filter { it.startsWith("sub_operation_prefix_") && !it.startsWith("sub_operation_prefix_version") }
                        .firstNotNullOfOrNull { key ->
                            val json = (PlayerQueueParser.playerMmkvLazy.value as MMKV).decodeString(key).orEmpty()
                            if (json.isEmpty()) null
                            else PlayerQueueParser.parseSubjectPage(json, subjectId, entryName, albumId, opId.ifEmpty { null })
                        }
            }.getOrNull() ?: return
            @Suppress("UNCHECKED_CAST")
            controller.fill(section.items as List<PlayerSubject>, section.currentIndex)
        }

        /**
         * Favourites: the saved favourite list of the last tab that holds the sound (else of any
         * tab); the radio filter types keep only radios.
         */
        @JvmStatic
        fun E(controller: ExternalPageSource, subjectId: String, entryName: String?, albumId: String, dataSourceType: String) {
            controller.J()
            controller.e = PlayerSourceType.FAVORITE
            controller.f = dataSourceType
            if (subjectId.isEmpty()) return
            val lastTab = FavoriteStore.getStore().decodeString("favorite_last_tab") ?: ""
            val context = FavoriteStore.findSubjectInTabs(subjectId, lastTab) ?: return
            val items = if (dataSourceType == "type_list_filterRadio" || dataSourceType == "type_list_filterRadio_recommend") {
                context.items.filter { it.subjectType == 2 }
            } else context.items
            val index = items.indexOfFirst { it.subjectId == subjectId }
            controller.fill(items, if (index >= 0) index else context.currentIndex)
        }
    }
}
