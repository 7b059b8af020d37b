/*
 * Keeps per-subject play history in a Room-backed store, reached through a DAO that is created
 * lazily and shared by every method. Reads and deletes are suspend calls that run a query object
 * through performSuspending on the DAO's database. Reads pass true, false for Room's read-only and
 * in-transaction flags, and deletes pass false, true. The insert and subtitle methods return at
 * once and do their work in a new IO coroutine. Those writes look up the row by subjectId first,
 * then either add a new row or change the stored one and save it.
 */
package com.transsion.fm.history

import androidx.room.util.performSuspending
import app.audio.AudioMediaItem
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.fm.appplayer.dialog.ServiceProvider
import dbquery.IndexedDbQuery
import app.scene.SceneStore as HistoryDao
import app.scene.VoicePlayQuery as HistoryPageQuery
import app.scene.SceneTxAction as HistoryRecordQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.registry3.HistoryRecord
import app.registry3.HistoryService
import app.support.AppLogUtils

class HistoryServiceImpl : HistoryService {

    /**
     * The value is built on the first historyDao call and then reused. The cast in historyDao
     * throws ClassCastException on that call if the provider yields another type.
     */
    private val daoLazy = lazy(ServiceProvider(19))

    fun historyDao(): HistoryDao {
        return daoLazy.value as HistoryDao
    }

    // The last constructor argument of the query blocks selects which statement they run.
    override suspend fun fetchHistoryPage(limit: Int, offset: Int): List<HistoryRecord>? {
        val dao = historyDao()
        return performSuspending(dao.db, true, false, HistoryPageQuery(limit, offset, 2))
    }

    override suspend fun fetchHistoryById(id: String): Int? {
        val dao = historyDao()
        // The untyped result is cast to Int?, so null passes through. A non-null result of another
        // type throws.
        return performSuspending(dao.db, true, false, DbQueryTask(id, 22)) as Int?
    }

    override suspend fun fetchHistoryRange(limit: Int, offset: Int): List<HistoryRecord>? {
        val dao = historyDao()
        return performSuspending(dao.db, true, false, HistoryPageQuery(limit, offset, 0))
    }

    override suspend fun fetchHistoryByKey(key: String): List<HistoryRecord>? {
        val dao = historyDao()
        // The untyped result is cast to List<HistoryRecord>?, so null passes through.
        return performSuspending(dao.db, true, false, DbQueryTask(key, 19)) as List<HistoryRecord>?
    }

    override suspend fun fetchAllHistory(): List<HistoryRecord>? {
        val dao = historyDao()
        return performSuspending(dao.db, true, false, IndexedDbQuery(8))
    }

    override suspend fun fetchHistoryWindow(limit: Int, offset: Int): List<HistoryRecord>? {
        val dao = historyDao()
        return performSuspending(dao.db, true, false, HistoryPageQuery(limit, offset, 1))
    }

    override suspend fun findHistory(id: String): HistoryRecord? {
        // This reads straight from the DAO rather than through performSuspending, so no read-only
        // flag is passed.
        return historyDao().querySceneById(id)
    }

    override fun insertHistory(record: HistoryRecord, position: Long, duration: Long) {
        // Rows are looked up by subjectId, so a record with an empty subjectId is dropped without
        // any write.
        if (record.subjectId.isEmpty()) return

        // This returns before the write happens, so a fetch made right after the call can still
        // see the old row.
        CoroutineScope(Dispatchers.IO).launch {
            val existing = historyDao().querySceneById(record.subjectId)
            // A new row, or the stored one, takes the given position and length, stamped now. On a
            // stored row only these and the album count change; all other fields stay as first
            // inserted. A duration or album count of zero or less keeps the stored value, so a
            // caller without these numbers doesn't overwrite known ones.
            val row = existing ?: record
            row.progress = position
            row.timeStamp = System.currentTimeMillis()
            if (duration > 0) row.totalDuration = duration
            if (existing == null) {
                val dao = historyDao()
                // Here row and record are the same object, so the position, timestamp and duration
                // set above go into the new row.
                performSuspending(dao.db, false, true, HistoryRecordQuery(dao, record, 1))
            } else {
                if (record.albumCount > 0) existing.albumCount = record.albumCount
                historyDao().saveScene(existing)
            }
        }
    }

    override fun insertHistory(item: AudioMediaItem, position: Long, duration: Long) {
        // A null or empty subjectId returns early with nothing written.
        val subjectId = item.subjectId ?: return
        if (subjectId.isEmpty()) return

        CoroutineScope(Dispatchers.IO).launch {
            val existing = historyDao().querySceneById(item.subjectId ?: "")
            if (existing == null) {
                val dao = historyDao()
                // A new row takes its totalDuration from item.duration, not from the duration
                // argument, and it copies albumCount even when that is zero. For example,
                // item.duration 180000 with duration 0 stores 180000.
                val record = HistoryRecord(
                    subjectId = item.subjectId ?: "",
                    ep = item.ep ?: 0,
                    subjectType = item.subjectType,
                    progress = position,
                    totalDuration = item.duration.toLong(),
                    title = item.title,
                    coverUrl = item.coverUrl,
                    thumbnail = item.thumbnail,
                    averageHueLight = item.averageHueLight,
                    genre = item.genre,
                    ops = item.ops,
                    albumId = item.albumId,
                    albumTitle = item.albumTitle,
                    albumCover = item.albumCover,
                    albumCount = item.albumCount,
                    timeStamp = System.currentTimeMillis()
                )
                performSuspending(dao.db, false, true, HistoryRecordQuery(dao, record, 1))
            } else {
                // An existing row gets the same update as in the record overload. A duration of 0
                // keeps the stored totalDuration, and an albumCount of 0 keeps the stored count.
                existing.progress = position
                existing.timeStamp = System.currentTimeMillis()
                if (duration > 0) existing.totalDuration = duration
                if (item.albumCount > 0) existing.albumCount = item.albumCount
                historyDao().saveScene(existing)
            }
        }
    }

    override suspend fun deleteHistory(id: String) {
        val dao = historyDao()
        // deleteHistory and removeHistory run the same kind of write on the same id and differ
        // only in the selector, 18 here and 21 below.
        performSuspending(dao.db, false, true, DbQueryTask(id, 18))
    }

    override suspend fun removeHistory(id: String) {
        val dao = historyDao()
        performSuspending(dao.db, false, true, DbQueryTask(id, 21))
    }

    override fun updateSubtitleSelectId(subjectId: String, subtitleSelectId: String) {
        if (subjectId.isEmpty()) return

        CoroutineScope(Dispatchers.IO).launch {
            val record = historyDao().querySceneById(subjectId)
            // Only a row that already exists is updated. A missing subjectId writes nothing and
            // only logs an error.
            if (record != null) {
                record.syvaNixSubtitleSelectId = subtitleSelectId
                historyDao().saveScene(record)
            } else {
                val msg = "updateSubtitleSelectId: Not found. subjectId=" + subjectId +
                        ", subtitleSelectId=" + subtitleSelectId
                AppLogUtils.logError("HistoryServiceImpl", msg, false)
            }
        }
    }
}
