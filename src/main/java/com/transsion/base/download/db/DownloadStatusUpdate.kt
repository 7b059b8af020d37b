/*
 * Writes a task's new status and timestamp to the database as a Callable, which
 * DownloadTaskBean.changeStatue runs through CoroutinesRoom.execute. It borrows the shared
 * statement held in the DAO's updateTimestampAdapter, binds status, time and task id in that
 * order, runs the update inside a transaction and then hands the statement back.
 */
package com.transsion.base.download.db

import com.transsion.base.download.constant.DownloadState
import sqlite.SqlStatementWrapper
import java.util.concurrent.Callable

public class DownloadStatusUpdate(
    public val dao: DownloadTaskDao,
    public val status: DownloadState,
    public val timestamp: Long,
    public val taskId: String?
) : Callable<Unit> {

    public override fun call() {
        val statementHolder = dao.updateTimestampAdapter
        val _stmt: SqlStatementWrapper = statementHolder.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.value.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 3
        // A null taskId is bound as SQL NULL rather than skipped, so the third parameter is always
        // set before execution.
        if (taskId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, taskId)
        }
        val database = dao.database
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Releasing inside finally hands the shared statement back even when
            // executeUpdateDelete or the transaction calls throw.
            statementHolder.release(_stmt)
        }
    }
}
