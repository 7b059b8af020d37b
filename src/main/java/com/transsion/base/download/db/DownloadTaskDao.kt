package com.transsion.base.download.db

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.n0_2
import com.cloud.hisavana.sdk.AdRoomDeleteStatement
import app.media3.ImageHelper

/**
 * Builds every statement adapter once per DAO, all sharing the same database.
 */
public class DownloadTaskDao public constructor(public val database: DownloadDatabase_Impl) : DownloadDao {
    public val converters: ImageHelper = ImageHelper()

    public val insertAdapter: DownloadTaskInsertAdapter

    public val deleteAdapter: androidx.work.impl.model.b_2

    public val updateProgressAdapter: AdRoomDeleteStatement

    public val updateSizeAdapter: AdRoomDeleteStatement

    public val updateTimestampAdapter: AdRoomDeleteStatement

    public val deleteAllAdapter: AdRoomDeleteStatement

    public val clearAdapter: AdRoomDeleteStatement

    public val updateHeaderAdapter: AdRoomDeleteStatement

    public val insertTaskAdapter: AdRoomDeleteStatement

    public val updateExtraAdapter: AdRoomDeleteStatement

    public val updateChildAdapter: AdRoomDeleteStatement

    /**
     * The integer passed to each adapter selects which statement it prepares.
     * updateTimestampAdapter's statement must take the three arguments that DownloadStatusUpdate
     * binds: status, timestamp and taskId.
     */
    init {
        insertAdapter = DownloadTaskInsertAdapter(this, database)
        deleteAdapter = androidx.work.impl.model.b_2(database, 14)
        androidx.work.impl.model.b_2(database, 15)
        updateProgressAdapter = AdRoomDeleteStatement(database, 11)
        updateSizeAdapter = AdRoomDeleteStatement(database, 12)
        updateTimestampAdapter = AdRoomDeleteStatement(database, 13)
        deleteAllAdapter = AdRoomDeleteStatement(database, 14)
        clearAdapter = AdRoomDeleteStatement(database, 15)
        updateHeaderAdapter = AdRoomDeleteStatement(database, 16)
        insertTaskAdapter = AdRoomDeleteStatement(database, 8)
        updateExtraAdapter = AdRoomDeleteStatement(database, 9)
        updateChildAdapter = AdRoomDeleteStatement(database, 10)
    }

    /**
     * The id is bound as a parameter and never concatenated into the SQL. A null id is bound as
     * NULL.
     */
    public suspend override fun findTaskById(taskId: String?): Any? {
        val _sql: String =
            "SELECT * FROM DOWNLOAD_TASK WHERE taskId = ?"
        val _statement: n0_2 = n0_2.a(1, _sql)
        if (taskId == null) {
            _statement.g(1)
        } else {
            _statement.w(1, taskId)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.b(
            this@DownloadTaskDao.database, _cancellationSignal,
            DownloadQueryCallable(this@DownloadTaskDao, _statement, 0)
        )
    }

    /**
     * The update runs inside a transaction. UpdateRangeCallable takes maxDownload before flags,
     * the reverse of this method's parameter order.
     */
    public suspend override fun deleteTasksInRange(flags: Long, maxDownload: Long): Any? {
        return CoroutinesRoom.execute(
            this@DownloadTaskDao.database,
            true,
            UpdateRangeCallable(this@DownloadTaskDao, maxDownload, flags)
        )
    }

}
