/*
 * Suspending access to stored download task beans. Each method hands one connection block to
 * Room's performSuspending. Writes run with isReadOnly false inside a transaction, and reads run
 * read-only without one. Query results come back untyped and are cast to a bean or a list.
 */
package app.jalvarel.room

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.download.query.VoiceQueryFunction
import app.gesture.DbQueryDispatcher
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.ad.db.scene.SceneInsertAdapter
import com.transsion.ad.db.scene.SceneUpdateAdapter
import com.transsion.fm.download.api.JalvaRelBean

class SceneDao(val database: RoomDatabase) {
    /**
     * These are public because JalvaRelWriteAction calls them directly for inserts and updates.
     */
    val __insertAdapterOfJalvaRelBean = SceneInsertAdapter(7)

    val __updateAdapterOfJalvaRelBean = SceneUpdateAdapter(7)

    suspend fun insertDownload(download: JalvaRelBean) {
        // Operation 0 makes the action insert rather than update.
        performSuspending(database, false, true, JalvaRelWriteAction(this, download, 0))
    }

    /** Deletes the row of the bean's download task. */
    suspend fun removeDownload(download: JalvaRelBean) {
        performSuspending(database, false, true) { connection ->
            val stmt = connection.prepare("DELETE FROM voice_download_task WHERE downloadTaskId = ?")
            try {
                stmt.bindText(1, download.downloadTaskId)
                stmt.step()
            } finally {
                // The finally block closes the statement even when binding or stepping throws.
                stmt.close()
            }
        }
    }

    /** The newest task of the subject, or null. */
    suspend fun getDownloadInfo(subjectId: String): JalvaRelBean? =
        performSuspending(database, true, false, DbQueryTask(subjectId, 15)) as JalvaRelBean?

    suspend fun getDownloadInfoByTaskId(taskId: String): JalvaRelBean? =
        performSuspending(database, true, false, DbQueryTask(taskId, 17)) as JalvaRelBean?

    @Suppress("UNCHECKED_CAST")
    suspend fun getAlbumDownloadInfo(albumId: String): List<JalvaRelBean>? =
        performSuspending(database, true, false, DbQueryTask(albumId, 16)) as List<JalvaRelBean>?

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllDownloadList(): List<JalvaRelBean> =
        performSuspending(database, true, false, DbQueryDispatcher(7)) as List<JalvaRelBean>

    /**
     * This runs the same query as getAllDownloadList, and only the return type is widened to
     * nullable.
     */
    suspend fun getAllDownloadBeans(): List<JalvaRelBean>? = getAllDownloadList()

    /** Tasks of one voice type, newest first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getDownloadListBySubjectType(type: Int): List<JalvaRelBean> =
        performSuspending(database, true, false) { VoiceQueryFunction(type, 2).invoke(it) } as List<JalvaRelBean>

    suspend fun updateProgress(albumId: String, ep: Int, playProgress: Long) {
        // The constructor takes progress first, then album and episode, which is a different order
        // from this method's parameters.
        performSuspending(database, false, true, UpdatePlayProgressAction(playProgress, albumId, ep))
    }
}
