/*
 * Holds one download task as a row of the download_task table, plus state kept only in memory and
 * marked @Ignore. Status and progress changes go through changeStatue and updateProgress. Both
 * hold a Mutex that changeStatue creates the first time it is needed. Each writes the change
 * through the DAO from BaseDownloadManager and may then notify the listener registry. Equality and
 * hashing use taskId alone, so two beans with the same id but different progress are equal and
 * collide in sets and maps.
 */
package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.CoroutinesRoom
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.listener.DownloadException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Keep
@Entity(tableName = "download_task")
data class DownloadTaskBean(
    @field:PrimaryKey
    @ColumnInfo(name = "taskId")
    val taskId: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "path")
    val path: String,
    @ColumnInfo(name = "status")
    @Volatile
    var status: DownloadState,
    @ColumnInfo(name = "type")
    val type: DownloadType = DownloadType.FILE,
    @ColumnInfo(name = "header")
    val header: HashMap<String, String>? = null,
    @ColumnInfo(name = "extraReport")
    val extraReport: HashMap<String, String>? = null,
    @ColumnInfo(name = "progress")
    @Volatile
    var progress: Long = 0,
    @ColumnInfo(name = "size")
    var size: Long = 0,
    @ColumnInfo(name = "createTime")
    val createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()
) {

    /**
     * Not a column; in this class only breakCurrentDownload sets it, and nothing here clears it
     * again.
     */
    @Ignore
    internal var breakDownload = false

    /**
     * Stays null until changeStatue first runs with a new state, and while it is null
     * updateProgress does nothing because mutex?.withLock is skipped.
     */
    @Ignore
    private var mutex: Mutex? = null

    @Ignore
    var exception: DownloadException? = null

    @Ignore
    var childFileList: List<Any>? = null

    internal fun breakCurrentDownload() {
        breakDownload = true
    }

    /**
     * Repeating the current state returns at once, so no write or event is issued. The
     * synchronized block makes sure concurrent callers create only one Mutex before the coroutine
     * lock is taken.
     */
    internal suspend fun changeStatue(state: DownloadState) {
        if (status == state) return
        synchronized(this) { if (mutex == null) mutex = Mutex() }
        mutex?.withLock {
            // The volatile field is set before the database write, so other threads see the new
            // state while the write is still running.
            status = state
            // Removed tasks are deleted from the database instead of having their status updated
            if (state != DownloadState.REMOVED) {
                val dao = BaseDownloadManager.getDownloadDao() as DownloadTaskDao
                CoroutinesRoom.execute(dao.database, true, DownloadStatusUpdate(dao, state, System.currentTimeMillis(), taskId))
            } else {
                val dao = BaseDownloadManager.getDownloadDao() as DownloadTaskDao
                // REMOVED deletes the row instead of updating it; mode 0 is the same callable call
                // that deleteTaskById uses.
                CoroutinesRoom.execute(dao.database, true, ExecuteStringUpdateCallable(dao, taskId, 0))
            }
            BaseDownloadManager.listenerRegistry.onDispatchEvent(this)
        }
    }

    internal suspend fun updateProgress(value: Long) {
        // Zero and negative values are dropped. For example, value 0 returns at once, while value
        // 512 is written with the current time and stored in progress.
        if (value <= 0) return
        mutex?.withLock {
            val dao = BaseDownloadManager.getDownloadDao() as DownloadTaskDao
            CoroutinesRoom.execute(dao.database, true, UpdateProgressCallable(dao, value, System.currentTimeMillis(), taskId, 1))
            progress = value
            // Listeners hear about progress only while the task is DOWNLOADING; in any other state
            // the value is saved without an event.
            if (status == DownloadState.DOWNLOADING) {
                BaseDownloadManager.listenerRegistry.onDispatchEvent(this)
            }
        }
    }

    /**
     * Only COMPLETED and ERROR count as finished. ERROR still appears in
     * DownloadTaskDao.findUnfinishedList, so such tasks are both finished here and reloaded there.
     */
    internal fun isFinished() = status == DownloadState.COMPLETED || status == DownloadState.ERROR

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || DownloadTaskBean::class.java != other.javaClass) return false
        val taskBean = other as DownloadTaskBean
        if (taskId != taskBean.taskId) return false
        return true
    }

    override fun hashCode(): Int {
        return taskId.hashCode()
    }

}
