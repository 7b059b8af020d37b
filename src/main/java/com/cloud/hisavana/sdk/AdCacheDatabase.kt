package com.cloud.hisavana.sdk

import java.util.concurrent.ConcurrentHashMap

/** When each code seat last showed an ad, and how many it showed (since the app started). */
object AdCacheDatabase {
    private val lastShown = ConcurrentHashMap<String, Long>()
    private val shownCount = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun markShown(codeSeatId: String?) {
        if (codeSeatId.isNullOrEmpty()) return
        lastShown[codeSeatId] = System.currentTimeMillis()
        shownCount.merge(codeSeatId, 1, Int::plus)
        AdLogger.getInstance().d("AdCacheDatabase", "seat $codeSeatId shown ${shownCount[codeSeatId]} times")
    }
}
