package app.scene

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.registry3.HistoryRecord
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.ad.db.scene.SceneChangeAdapter
import com.transsion.ad.db.scene.SceneInsertAdapter

class SceneStore constructor(
    val database: RoomDatabase
) {
    val sceneDao: SceneInsertAdapter = SceneInsertAdapter(8)
    val adSceneDao: SceneChangeAdapter = SceneChangeAdapter(8)
    val logSceneDao: SceneChangeAdapter = SceneChangeAdapter(9)

    val db: RoomDatabase get() = database

    suspend fun querySceneById(id: String): HistoryRecord? {
        // This is a read-only query that runs outside a transaction.
        return performSuspending(this.database, true, false, DbQueryTask(id, 20)) as HistoryRecord?
    }

    // Pages of history rows, [size] rows from [offset], newest first (the filters are VoicePlayQuery's).
    private suspend fun queryPage(size: Int, offset: Int, kind: Int): List<HistoryRecord> =
        performSuspending(database, true, false, VoicePlayQuery(size, offset, kind))

    /** Latest row of each album plus every row without one, of every type. */
    suspend fun queryAllHistoryRecord(size: Int, offset: Int) = queryPage(size, offset, 3)

    suspend fun queryAlbumHistoryRecord(size: Int, offset: Int) = queryPage(size, offset, 2)

    suspend fun queryEpisodeHistoryRecord(size: Int, offset: Int) = queryPage(size, offset, 0)

    suspend fun queryOnlineRadioHistoryRecord(size: Int, offset: Int) = queryPage(size, offset, 1)

    suspend fun querySyvaNixHistoryRecord(size: Int, offset: Int) = queryPage(size, offset, 7)

    /** Deletes the record's row. */
    suspend fun startDeleteAllHistoryItems(record: HistoryRecord) {
        performSuspending(database, false, true, DbQueryTask(record.subjectId, 21))
    }

    /** Deletes every row of the album. */
    suspend fun startDeleteAlbumHistory(albumId: String?) {
        performSuspending(database, false, true, DbQueryTask(albumId, 18))
    }

    /** Writes back a changed record. */
    suspend fun saveScene(entity: HistoryRecord) = runInTransaction(entity)

    suspend fun runInTransaction(entity: HistoryRecord) {
        // This write runs inside a transaction; kind 2 sends the record to logSceneDao.
        performSuspending(this.database, false, true, SceneTxAction(this, entity, 2))
    }
}
