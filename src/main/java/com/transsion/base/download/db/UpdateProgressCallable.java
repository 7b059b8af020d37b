/*
 * Writes a download's progress and size for one task through one of two prepared statements of the
 * dao, chosen by operation. Parameters are bound by position: progress at 1, size at 2, task id at
 * 3. For example, progress 512, size 2048 and task id "t1" bind 512, 2048 and "t1" in that order.
 * The update runs in a transaction that commits only if execution returns, and the finally block
 * ends the transaction and releases the statement.
 */
package com.transsion.base.download.db;

import androidx.room.RoomDatabase;

import app.deferred.ClickReporter;
import sqlite.SqlStatementWrapper;
import unit.UnitValue;

import java.util.concurrent.Callable;

public final class UpdateProgressCallable implements Callable {
    // Selects which prepared statement of the dao is run
    public final int operation;
    public final DownloadTaskDao dao;
    public final long progress;
    public final long size;
    public final String taskId;

    /**
     * progress and size are both longs, so swapping them at a call site compiles but writes each
     * value into the other's parameter.
     */
    public UpdateProgressCallable(DownloadTaskDao downloadTaskDao, long progress, long size, String taskId, int operation) {
        this.operation = operation;
        this.dao = downloadTaskDao;
        this.progress = progress;
        this.size = size;
        this.taskId = taskId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Operation 0 runs firstProgressStatement; every other value runs secondProgressStatement.
        switch (this.operation) {
            case 0: {
                DownloadTaskDao downloadTaskDao = this.dao;
                ClickReporter clickReporter = downloadTaskDao.firstProgressStatement;
                SqlStatementWrapper statement = clickReporter.prepare();
                statement.bindLong(1, this.progress);
                statement.bindLong(2, this.size);
                String taskId = this.taskId;
                // A null task id is bound as SQL NULL at position 3.
                if (taskId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, taskId);
                }
                RoomDatabase database = downloadTaskDao.database;
                // If executeUpdateDelete throws, the transaction is never marked successful and
                // endTransaction rolls it back.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Release happens after endTransaction so the statement is handed back on both
                    // success and failure.
                    clickReporter.release(statement);
                }
            }
            default: {
                DownloadTaskDao downloadTaskDao = this.dao;
                ClickReporter clickReporter = downloadTaskDao.secondProgressStatement;
                SqlStatementWrapper statement = clickReporter.prepare();
                statement.bindLong(1, this.progress);
                statement.bindLong(2, this.size);
                String taskId = this.taskId;
                if (taskId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, taskId);
                }
                RoomDatabase database = downloadTaskDao.database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    clickReporter.release(statement);
                }
            }
        }
    }
}
