/*
 * Stores a new progress value for one range row by binding progress at position 1 and rangeId at
 * position 2 of the dao's rangeProgressStatement. The update runs in a transaction that commits
 * only if execution returns, then ends the transaction and releases the statement in a finally
 * block, and returns UnitValue.INSTANCE.
 */
package com.transsion.base.download.db;

import androidx.room.RoomDatabase;

import app.deferred.ClickReporter;
import sqlite.SqlStatementWrapper;
import unit.UnitValue;

import java.util.concurrent.Callable;

public final class UpdateRangeCallable implements Callable {
    public final DownloadTaskDao dao;
    public final long progress;
    public final long rangeId;

    /**
     * Both arguments are longs, so passing rangeId and progress in the wrong order compiles but
     * writes the id as the progress value.
     */
    public UpdateRangeCallable(DownloadTaskDao downloadTaskDao, long progress, long rangeId) {
        this.dao = downloadTaskDao;
        this.progress = progress;
        this.rangeId = rangeId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DownloadTaskDao downloadTaskDao = this.dao;
        ClickReporter clickReporter = downloadTaskDao.rangeProgressStatement;
        SqlStatementWrapper statement = clickReporter.prepare();
        statement.bindLong(1, this.progress);
        statement.bindLong(2, this.rangeId);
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
