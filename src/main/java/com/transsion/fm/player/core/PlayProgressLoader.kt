package com.transsion.fm.player.core

import ads.util.ServiceLocator
import app.registry3.HistoryService
import com.transsion.base.deps.player.data.LongValueCache

/**
 * Reads the saved play progress of a subject from the play history (and keeps it in the progress
 * cache). No history service or no record gives null.
 */
internal class PlayProgressLoader {
    private val historyService: HistoryService? by lazy { ServiceLocator.get(HistoryService::class.java) }

    suspend fun loadProgress(subjectId: String): Long? {
        val history = historyService?.findHistory(subjectId) ?: return null
        LongValueCache.putLong(history.progress, subjectId)
        return history.progress
    }
}
