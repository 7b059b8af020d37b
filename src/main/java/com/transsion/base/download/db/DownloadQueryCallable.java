/*
 * Runs one bound Room query on the dao's database and turns the cursor into beans, with the
 * operation code choosing the row shape and whether one bean or a list comes back. Each branch
 * first looks up every column index by name, then reads rows, then closes the cursor and releases
 * the query in a finally block. A branch that returns a single bean gives null for an empty
 * result, and a list branch gives an empty list. Stored status and type codes are mapped back to
 * enums through lookup maps, and codes without an entry fall back to defaults.
 */
package com.transsion.base.download.db;

import android.database.Cursor;

import androidx.room.BoundQuery;

import com.transsion.base.download.constant.DownloadState;
import com.transsion.base.download.constant.DownloadType;

import app.media3.ImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Callable so the query can be handed to whatever runs database work off the caller's thread; call
 * reads the database directly and blocks until the cursor is consumed.
 */
public final class DownloadQueryCallable implements Callable {
    // Selects which query result is read: 0 one task, 1 task list, 2 one range, 3 range list, else child files
    public final int operation;
    public final DownloadTaskDao dao;
    public final BoundQuery query;

    /**
     * Keeps the dao only to reach its database, and keeps the query so it can be released once
     * call finishes.
     */
    public DownloadQueryCallable(DownloadTaskDao downloadTaskDao, BoundQuery query, int operation) {
        this.operation = operation;
        this.dao = downloadTaskDao;
        this.query = query;
    }

    /**
     * The return value depends on operation: a DownloadTaskBean or null, a list of them, a
     * DownloadRangeBean or null, a list of those, or a list of DownloadChildFileBean.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.operation) {
            case 0: {
                // The false argument tells Room not to copy the cursor into memory first, so rows
                // are read straight from the database cursor.
                Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, so a result that lacks any of these eleven columns fails here before
                    // a row is read, and the finally block still closes the cursor.
                    int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int pathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int headerIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "header");
                    int extraReportIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extraReport");
                    int progressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    DownloadTaskBean bean = null;
                    // Only the first row is read; any further rows the query returns are ignored.
                    if (cursor.moveToFirst()) {
                        String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                        // Status is stored as an int and looked up in DownloadState.map; a code
                        // with no entry yields null from the map and becomes INIT on the next
                        // lines.
                        int status = cursor.getInt(statusIndex);
                        DownloadState.Companion.getClass();
                        DownloadState downloadState = (DownloadState) DownloadState.map.get(status);
                        DownloadState state = downloadState == null ? DownloadState.INIT : downloadState;
                        // Same pattern as status: an unmapped type code becomes FILE instead of
                        // null.
                        int typeValue = cursor.getInt(typeIndex);
                        DownloadType.Companion.getClass();
                        DownloadType downloadType = (DownloadType) DownloadType.map.get(typeValue);
                        DownloadType type = downloadType == null ? DownloadType.FILE : downloadType;
                        // header and extraReport are stored as text and turned back into maps by
                        // ImageHelper.toHashmap.
                        HashMap header = ImageHelper.toHashmap(cursor.isNull(headerIndex) ? null : cursor.getString(headerIndex));
                        HashMap extraReport = ImageHelper.toHashmap(cursor.isNull(extraReportIndex) ? null : cursor.getString(extraReportIndex));
                        long progress = cursor.getLong(progressIndex);
                        long size = cursor.getLong(sizeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        // Constructor argument order must match the bean's declared parameter
                        // order; progress, size, createTime and timestamp are four longs, so a
                        // swap would compile but store values in the wrong fields.
                        bean = new DownloadTaskBean(taskId, url, path, state, type, header, extraReport, progress, size, createTime, timestamp);
                    }
                    // Stays null when the cursor had no rows, so callers must handle a missing
                    // task.
                    return bean;
                } finally {
                    // Closing comes before release and both run on every path, including an
                    // exception thrown while the columns are resolved.
                    cursor.close();
                    this.query.release();
                }
            }
            case 1: {
                Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
                try {
                    int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int pathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int headerIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "header");
                    int extraReportIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extraReport");
                    int progressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    // Sizing the list from getCount avoids regrowing it; for a result of 3 rows
                    // the list starts with capacity 3 and ends holding three beans.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits every row,
                    // starting with the first, and the loop skips entirely when the result is
                    // empty.
                    while (cursor.moveToNext()) {
                        String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                        int status = cursor.getInt(statusIndex);
                        DownloadState.Companion.getClass();
                        // Same fallbacks as the single-task branch: an unmapped status becomes
                        // INIT and an unmapped type becomes FILE.
                        DownloadState state = (DownloadState) DownloadState.map.get(status);
                        if (state == null) {
                            state = DownloadState.INIT;
                        }
                        int typeValue = cursor.getInt(typeIndex);
                        DownloadType.Companion.getClass();
                        DownloadType type = (DownloadType) DownloadType.map.get(typeValue);
                        if (type == null) {
                            type = DownloadType.FILE;
                        }
                        HashMap header = ImageHelper.toHashmap(cursor.isNull(headerIndex) ? null : cursor.getString(headerIndex));
                        HashMap extraReport = ImageHelper.toHashmap(cursor.isNull(extraReportIndex) ? null : cursor.getString(extraReportIndex));
                        long progress = cursor.getLong(progressIndex);
                        long size = cursor.getLong(sizeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        list.add(new DownloadTaskBean(taskId, url, path, state, type, header, extraReport, progress, size, createTime, timestamp));
                    }
                    return list;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            case 2: {
                Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
                try {
                    // Range rows use their own column set; rangeId, startRange, endRange and
                    // progress are read as longs, while taskId and url may be null.
                    int rangeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rangeId");
                    int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int startRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startRange");
                    int endRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "endRange");
                    int progressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    DownloadRangeBean bean = null;
                    // As with the single task, only the first matching range is read and null is
                    // returned when there is none.
                    if (cursor.moveToFirst()) {
                        long rangeId = cursor.getLong(rangeIdIndex);
                        String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        long startRange = cursor.getLong(startRangeIndex);
                        long endRange = cursor.getLong(endRangeIndex);
                        long progress = cursor.getLong(progressIndex);
                        bean = new DownloadRangeBean(rangeId, taskId, url, startRange, endRange, progress);
                    }
                    return bean;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            case 3: {
                Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
                try {
                    int rangeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rangeId");
                    int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int startRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startRange");
                    int endRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "endRange");
                    int progressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    // Builds one DownloadRangeBean per row in cursor order, with constructor
                    // arguments in the same order as the single-range branch.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new DownloadRangeBean(cursor.getLong(rangeIdIndex), cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getLong(startRangeIndex), cursor.getLong(endRangeIndex), cursor.getLong(progressIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Any operation code other than 0 to 3, negatives included, reads child file rows.
            default: {
                Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
                try {
                    int fileIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
                    int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int pathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int progressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    // Each row becomes a DownloadChildFileBean of fileId, taskId, url, path,
                    // progress and size; text columns keep null when the stored value is NULL.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new DownloadChildFileBean(cursor.getLong(fileIdIndex), cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.getLong(progressIndex), cursor.getLong(sizeIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }
}
