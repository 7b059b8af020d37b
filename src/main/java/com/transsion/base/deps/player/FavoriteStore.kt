/*
 * Persists favourite lists per tab as JSON in a multi-process MMKV store, together with the last
 * tab, the current subject of each tab and a JSON list of recorded tab names. Saving is skipped
 * when a signature of the list's subject ids is unchanged. Lookups decode a stored list and return
 * it with the index of a subject, searching the given tab first and then every recorded tab. The
 * store is created lazily on first use, after MMKV is initialized with the application context.
 */
package com.transsion.base.deps.player

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.transsion.base.deps.player.data.PlayerSubject

/**
 * 收藏列表持久化
 * 提供收藏列表与当前播放记录的存取能力，
 * 列表按 tab 分别存储。
 */
object FavoriteStore {

    private val storeLazy = lazy {
        val rootDir = MMKV.initialize(Utils.getApp())
        MMKV.mmkvWithID("music_favorite_store", MMKV.MULTI_PROCESS_MODE, null, rootDir)
    }
    private val store by storeLazy

    /** The store itself, for the lists other pages keep beside the favourites (the history tabs). */
    @JvmName("mmkvStore")
    fun getStore(): MMKV = store

    /**
     * 验证并保存收藏列表（通过签名避免重复写入）。
     */
    fun saveFavoriteList(tab: String, list: ArrayList<PlayerSubject>) {
        val sig = computeSignature(list)
        val sigKey = "fav_sig_$tab"
        // An empty list yields an empty signature, so saving an empty list for a tab that has no
        // stored signature writes nothing, not even the tab name.
        if (sig == (store.decodeString(sigKey) ?: "")) return
        store.putString(sigKey, sig)
        store.putString(favoriteListKey(tab), GsonUtils.toJson(list))
        store.putString("favorite_last_tab", tab)
        appendTabKey("favorite_tabs", tab)
    }

    /**
     * 计算列表签名（基于 subjectId 列表的 hashCode）。
     */
    fun computeSignature(list: List<PlayerSubject>): String {
        if (list.isEmpty()) return ""
        // The signature is only the hashCode of the comma-joined ids, so a list with the same ids
        // in the same order counts as unchanged even if other fields differ.
        return list.map { it.subjectId.orEmpty() }.joinToString(",").hashCode().toString()
    }

    /**
     * 收藏列表的 MMKV key。
     */
    fun favoriteListKey(tab: String) = "fav_list_$tab"

    /**
     * 在指定 key 的列表中查找指定 subjectId 的位置，返回 Context 或 null。
     */
    fun findSubjectPosition(key: String, subjectId: String): PlaybackContext? {
        if (key.isEmpty()) return null
        val cacheStr = store.decodeString(key) ?: ""
        if (cacheStr.isEmpty()) return null

        // Undecodable JSON falls back to an empty list, which returns null just like a missing
        // key.
        val list: List<PlayerSubject> = kotlin.runCatching {
            GsonUtils.fromJson<List<PlayerSubject>>(cacheStr, object : TypeToken<List<PlayerSubject>>() {}.type)!!
        }.getOrElse { emptyList() }

        if (list.isEmpty()) return null
        val index = list.indexOfFirst { it.subjectId == subjectId }
        if (index < 0) return null
        return PlaybackContext(list, index)
    }

    /**
     * 先在指定 tab 中查找指定 subjectId，找不到再依次查找所有已记录的 tab。
     */
    fun findSubjectInTabs(subjectId: String, tab: String): PlaybackContext? {
        findSubjectPosition(favoriteListKey(tab), subjectId)?.let { return it }
        // The given tab is checked again here if it is recorded, and the first match wins.
        for (key in readTabKeys("favorite_tabs")) {
            findSubjectPosition(favoriteListKey(key), subjectId)?.let { return it }
        }
        return null
    }

    /**
     * 播放历史列表的 MMKV key。
     */
    fun historyListKey(tab: String) = "his_list_$tab"

    /**
     * 从 MMKV 读取 tab 列表键。
     */
    fun readTabKeys(key: String): List<String> {
        val cacheStr = store.decodeString(key) ?: ""
        if (cacheStr.isEmpty()) return emptyList()
        return kotlin.runCatching {
            GsonUtils.fromJson<List<String>>(cacheStr, object : TypeToken<List<String>>() {}.type)!!
        }.getOrElse { emptyList() }
    }

    /**
     * 保存当前播放的 subject 信息。
     */
    fun saveCurrentSubject(subjectId: String, tab: String) {
        if (subjectId.isEmpty() || tab.isEmpty()) return
        val sigKey = "fav_current_$tab"
        if ((store.decodeString(sigKey) ?: "") == subjectId) return
        store.putString("favorite_last_tab", tab)
        store.putString(sigKey, subjectId)
    }

    /**
     * 追加 tab 到 tab 列表。
     */
    fun appendTabKey(key: String, tab: String) {
        val list = readTabKeys(key).toMutableList()
        if (!list.contains(tab)) {
            list.add(tab)
            store.putString(key, GsonUtils.toJson(list))
        }
    }
}
