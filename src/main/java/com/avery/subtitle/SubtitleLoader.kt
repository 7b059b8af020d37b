package com.avery.subtitle

import model.SubtitleData

/**
 * Loads subtitle files. Parsed files are kept in [cache] by key (a failed load keeps null there),
 * and keys still loading are in its pending set.
 */
interface SubtitleLoader {
    fun cache(): SubtitleCache

    /** Hands a loaded file to whoever asked for [key]; [active] tells whether it is the shown track. */
    fun onLoaded(key: String?, active: Boolean, data: SubtitleData)

    companion object {
        @JvmStatic
        fun deliver(loader: SubtitleLoader, key: String?, active: Boolean, data: SubtitleData) {
            loader.onLoaded(key, active, data)
        }
    }
}

/** Subtitle files by key, and the keys whose load has not ended yet. */
class SubtitleCache {
    private val entries = LinkedHashMap<String?, SubtitleData?>()

    @JvmField
    val pending: MutableSet<String?> = java.util.Collections.synchronizedSet(HashSet())

    @Synchronized
    fun put(key: String?, data: SubtitleData?) {
        entries[key] = data
    }

    @Synchronized
    fun get(key: String?): SubtitleData? = entries[key]

    @Synchronized
    fun contains(key: String?): Boolean = entries.containsKey(key)
}
