/*
 * Runs one of three prepared update or delete statements held by the dao, chosen by operation,
 * with the task id bound as the statement's only parameter. Each run borrows the statement from
 * its holder, executes it inside a database transaction and marks the transaction successful only
 * after the statement returns. The finally block ends the transaction and hands the statement
 * back, so both happen even when execution throws. The result is always UnitValue.INSTANCE, never
 * a row count.
 */
package com.transsion.base.download.db;

import androidx.room.RoomDatabase;

import app.deferred.ClickReporter;
import sqlite.SqlStatementWrapper;
import unit.UnitValue;

import java.util.concurrent.Callable;

public final class ExecuteStringUpdateCallable implements Callable {
    // Selects which prepared statement of the dao is run
    public final int operation;
    public final DownloadTaskDao dao;
    public final String taskId;

    /**
     * One instance carries one task id and one operation code, so a single call runs exactly one
     * statement.
     */
    public ExecuteStringUpdateCallable(DownloadTaskDao downloadTaskDao, String taskId, int operation) {
        this.operation = operation;
        this.dao = downloadTaskDao;
        this.taskId = taskId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Operation 0 uses firstTaskIdStatement, 1 uses secondTaskIdStatement, and any other value
        // uses thirdTaskIdStatement.
        switch (this.operation) {
            case 0: {
                DownloadTaskDao downloadTaskDao = this.dao;
                ClickReporter clickReporter = downloadTaskDao.firstTaskIdStatement;
                SqlStatementWrapper statement = clickReporter.prepare();
                String taskId = this.taskId;
                // A null task id is bound as SQL NULL instead of passing null to bindString.
                if (taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskId);
                }
                RoomDatabase database = downloadTaskDao.database;
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                // endTransaction rolls the change back instead of committing it.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to its holder only after the transaction ends,
                    // keeping it out of reuse while the transaction is still open.
                    clickReporter.release(statement);
                }
            }
            case 1: {
                DownloadTaskDao downloadTaskDao = this.dao;
                ClickReporter clickReporter = downloadTaskDao.secondTaskIdStatement;
                SqlStatementWrapper statement = clickReporter.prepare();
                String taskId = this.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskId);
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
            default: {
                DownloadTaskDao downloadTaskDao = this.dao;
                ClickReporter clickReporter = downloadTaskDao.thirdTaskIdStatement;
                SqlStatementWrapper statement = clickReporter.prepare();
                String taskId = this.taskId;
                if (taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, taskId);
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
