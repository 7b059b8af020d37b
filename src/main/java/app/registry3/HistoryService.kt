package app.registry3

import app.audio.AudioMediaItem

/**
 * The play history, found through the service locator: pages of records, the record of one
 * subject, the number of records of an album, saving progress, and deleting.
 */
interface HistoryService {
    /** Pages take [limit] rows from row [offset], newest first. */
    suspend fun fetchHistoryPage(limit: Int, offset: Int): List<HistoryRecord>?

    /** How many records the album with this id has. */
    suspend fun fetchHistoryById(id: String): Int?

    suspend fun fetchHistoryRange(limit: Int, offset: Int): List<HistoryRecord>?

    suspend fun fetchHistoryByKey(key: String): List<HistoryRecord>?

    suspend fun fetchAllHistory(): List<HistoryRecord>?

    /** How many history records there are (the me tab's history row). */
    suspend fun getHistoryCount(): Int = fetchAllHistory()?.size ?: 0

    suspend fun fetchHistoryWindow(limit: Int, offset: Int): List<HistoryRecord>?

    suspend fun findHistory(id: String): HistoryRecord?

    fun insertHistory(record: HistoryRecord, position: Long, duration: Long)

    fun insertHistory(item: AudioMediaItem, position: Long, duration: Long)

    suspend fun deleteHistory(id: String)

    suspend fun removeHistory(id: String)

    fun updateSubtitleSelectId(subjectId: String, subtitleSelectId: String)
}
