/*
 * Runs the download database's queries and writes for tasks, ranges and child files. Each suspend
 * method builds a bound query or a Callable and passes it to CoroutinesRoom.execute, with true for
 * writes and false plus a fresh CancellationSignal for reads. The callables receive this DAO and
 * an integer that differs by operation. The statement holders are built once in init and shared,
 * so code using them must acquire and release them in pairs, as DownloadStatusUpdate does.
 */
package com.transsion.base.download.db

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.BoundQuery
import com.cloud.hisavana.sdk.AdRoomDeleteStatement
import app.media3.ImageHelper
import com.transsion.base.download.constant.DownloadState
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import sqlite.SqlStatementWrapper

public class DownloadTaskDao public constructor(@JvmField public val database: DownloadDatabase_Impl) : DownloadDao {
    public val converters: ImageHelper = ImageHelper()

    public val insertAdapter: DownloadTaskInsertAdapter

    public val deleteAdapter: EntityDeletionOrUpdateAdapter<DownloadTaskBean>

    public val updateProgressAdapter: AdRoomDeleteStatement

    public val updateSizeAdapter: AdRoomDeleteStatement

    public val updateTimestampAdapter: AdRoomDeleteStatement

    public val deleteAllAdapter: AdRoomDeleteStatement

    public val clearAdapter: AdRoomDeleteStatement

    public val updateHeaderAdapter: AdRoomDeleteStatement

    public val insertTaskAdapter: AdRoomDeleteStatement

    public val updateExtraAdapter: AdRoomDeleteStatement

    public val updateChildAdapter: AdRoomDeleteStatement

    init {
        insertAdapter = DownloadTaskInsertAdapter(this, database)
        // Deletes a task row by its primary key.
        deleteAdapter = object : EntityDeletionOrUpdateAdapter<DownloadTaskBean>(database) {
            override fun createQuery(): String = "DELETE FROM `download_task` WHERE `taskId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: DownloadTaskBean) {
                // Only the primary key is bound, so the other fields of the entity play no part in
                // the delete.
                statement.bindString(1, entity.taskId)
            }
        }
        // Every holder gets its own integer and this database. The alias fields below refer to
        // these same objects.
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

    /** The statements the callables and the download helpers run, named by what they do. */
    @JvmField
    public val firstTaskIdStatement: AdRoomDeleteStatement = updateProgressAdapter

    /**
     * Like the other aliases, this is the same object created in init, not a second statement, so
     * both names reach one shared holder.
     */
    @JvmField
    public val secondTaskIdStatement: AdRoomDeleteStatement = insertTaskAdapter

    @JvmField
    public val thirdTaskIdStatement: AdRoomDeleteStatement = clearAdapter

    @JvmField
    public val firstProgressStatement: AdRoomDeleteStatement = updateSizeAdapter

    @JvmField
    public val secondProgressStatement: AdRoomDeleteStatement = deleteAllAdapter

    @JvmField
    public val rangeProgressStatement: AdRoomDeleteStatement = updateHeaderAdapter

    @JvmField
    public val childProgressStatement: AdRoomDeleteStatement = updateExtraAdapter

    /**
     * nullif(?, 0) turns a rangeId of 0 into NULL, so SQLite assigns a new row id. A rangeId of 7
     * is inserted as 7, and OR ABORT makes a clash with an existing id fail instead of replacing
     * that row.
     */
    @JvmField
    public val rangeInsertAdapter: androidx.room.EntityInserter<DownloadRangeBean> = object : androidx.room.EntityInserter<DownloadRangeBean>(database) {
        override fun h(): String =
            "INSERT OR ABORT INTO `download_range` (`rangeId`,`taskId`,`url`,`startRange`,`endRange`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun s(statement: SqlStatementWrapper, entity: DownloadRangeBean) {
            statement.bindLong(1, entity.rangeId)
            val taskId = entity.taskId
            // A null taskId or url is written as SQL NULL, so the range row keeps no value for
            // that column.
            if (taskId == null) statement.bindNull(2) else statement.bindString(2, taskId)
            val url = entity.url
            if (url == null) statement.bindNull(3) else statement.bindString(3, url)
            statement.bindLong(4, entity.startRange)
            statement.bindLong(5, entity.endRange)
            statement.bindLong(6, entity.progress)
        }
    }

    /**
     * A null taskId binds NULL, and because "= NULL" matches no row in SQL, that lookup finds
     * nothing.
     */
    public suspend override fun findTaskById(taskId: String?): DownloadTaskBean? {
        val _sql: String =
            "SELECT * FROM DOWNLOAD_TASK WHERE taskId = ?"
        val _statement: BoundQuery = BoundQuery.a(1, _sql)
        if (taskId == null) {
            _statement.g(1)
        } else {
            _statement.w(1, taskId)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            this@DownloadTaskDao.database, false, _cancellationSignal,
            DownloadQueryCallable(this@DownloadTaskDao, _statement, 0)
        ) as DownloadTaskBean?
    }

    /**
     * The callable receives maxDownload before flags, which is the reverse of this method's
     * parameter order.
     */
    public suspend override fun deleteTasksInRange(flags: Long, maxDownload: Long): Any? {
        return CoroutinesRoom.execute(
            this@DownloadTaskDao.database,
            true,
            UpdateRangeCallable(this@DownloadTaskDao, maxDownload, flags)
        )
    }

    /** Tasks left waiting, started, downloading or stopped by an error; paused ones stay paused. */
    public suspend override fun findUnfinishedList(): List<DownloadTaskBean>? {
        // The status column stores DownloadState.value, the same number DownloadStatusUpdate and
        // DownloadTaskInsertAdapter bind, so these four values match rows written by either one.
        val _statement: BoundQuery = BoundQuery.a(4, "SELECT * FROM DOWNLOAD_TASK WHERE status IN (?, ?, ?, ?)")
        _statement.bindLong(1, DownloadState.WAIT.value.toLong())
        _statement.bindLong(2, DownloadState.START.value.toLong())
        _statement.bindLong(3, DownloadState.DOWNLOADING.value.toLong())
        _statement.bindLong(4, DownloadState.ERROR.value.toLong())
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(
            database, false, CancellationSignal(), DownloadQueryCallable(this, _statement, 1)
        ) as List<DownloadTaskBean>?
    }

    /**
     * insertAdapter uses INSERT OR REPLACE, so inserting a task whose taskId already exists
     * overwrites the whole stored row.
     */
    public suspend override fun insertTask(task: DownloadTaskBean) {
        CoroutinesRoom.execute(database, true, Callable {
            database.c()
            try {
                insertAdapter.insert(task)
                database.y()
            } finally {
                database.s()
            }
        })
    }

    /**
     * changeStatue passes the same mode 0 when a task moves to REMOVED.
     */
    public suspend override fun deleteTaskById(taskId: String?) {
        CoroutinesRoom.execute(database, true, ExecuteStringUpdateCallable(this, taskId, 0))
    }

    /**
     * Mode 2 is used only here in this file; the SQL it runs is chosen inside
     * ExecuteStringUpdateCallable.
     */
    public suspend override fun updateState(taskId: String?) {
        CoroutinesRoom.execute(database, true, ExecuteStringUpdateCallable(this, taskId, 2))
    }

    /**
     * Mode 1 is used only here in this file; the SQL it runs is chosen inside
     * ExecuteStringUpdateCallable.
     */
    public suspend override fun finishChildRecords(taskId: String?) {
        CoroutinesRoom.execute(database, true, ExecuteStringUpdateCallable(this, taskId, 1))
    }

    public suspend override fun queryRangeBean(taskId: String?): List<DownloadRangeBean>? {
        val _statement: BoundQuery = BoundQuery.a(1, "SELECT * FROM DOWNLOAD_RANGE WHERE taskId = ?")
        // As in findTaskById, a null taskId binds NULL and matches no range rows.
        if (taskId == null) _statement.g(1) else _statement.w(1, taskId)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(
            database, false, CancellationSignal(), DownloadQueryCallable(this, _statement, 3)
        ) as List<DownloadRangeBean>?
    }

    /**
     * Returns the row id from insertAndReturnId. For a range with rangeId 0, that is the id SQLite
     * just generated, which callers can then pass to queryRangeById.
     */
    public suspend override fun insert(range: DownloadRangeBean): Long =
        CoroutinesRoom.execute(database, true, Callable {
            database.c()
            try {
                val id = rangeInsertAdapter.insertAndReturnId(range)
                database.y()
                id
            } finally {
                database.s()
            }
        })

    /**
     * Unlike the other lookups, this one does not return null. A rangeId with no row throws
     * IllegalStateException, for example "no download range 42".
     */
    public suspend override fun queryRangeById(rangeId: Long): DownloadRangeBean {
        val _statement: BoundQuery = BoundQuery.a(1, "SELECT * FROM DOWNLOAD_RANGE WHERE rangeId = ?")
        _statement.bindLong(1, rangeId)
        return CoroutinesRoom.execute(
            database, false, CancellationSignal(), DownloadQueryCallable(this, _statement, 2)
        ) as DownloadRangeBean? ?: throw IllegalStateException("no download range $rangeId")
    }

    public suspend override fun findChildFiles(taskId: String?): List<DownloadChildFileBean>? {
        val _statement: BoundQuery = BoundQuery.a(1, "SELECT * FROM DOWNLOAD_CHILD WHERE taskId = ?")
        // A null taskId binds NULL and therefore matches no child rows.
        if (taskId == null) _statement.g(1) else _statement.w(1, taskId)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(
            database, false, CancellationSignal(), DownloadQueryCallable(this, _statement, 4)
        ) as List<DownloadChildFileBean>?
    }

}
