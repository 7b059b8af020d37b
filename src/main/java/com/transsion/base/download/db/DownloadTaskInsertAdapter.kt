/*
 * Binds every column of a DownloadTaskBean into the download_task insert that
 * DownloadTaskDao.insertTask runs. The statement uses INSERT OR REPLACE, so a task with an
 * existing taskId replaces the stored row, including its status, progress and createTime.
 */
package com.transsion.base.download.db

import com.blankj.utilcode.util.GsonUtils
import sqlite.SqlStatementWrapper

public class DownloadTaskInsertAdapter(public val dao: DownloadTaskDao, database: DownloadDatabase_Impl) :
    androidx.room.EntityInserter<DownloadTaskBean>(database) {


    public override fun h(): String =
        "INSERT OR REPLACE INTO `download_task` (`taskId`,`url`,`path`,`status`,`type`,`header`,`extraReport`,`progress`,`size`,`createTime`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    public override fun s(statement: SqlStatementWrapper, entity: DownloadTaskBean) {
        if (entity.taskId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.taskId)
        }
        if (entity.url == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.url)
        }
        if (entity.path == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.path)
        }
        val repo = dao.converters
        // Enums are stored by their value field, matching how DownloadStatusUpdate and
        // findUnfinishedList bind status.
        statement.bindLong(4, entity.status.value.toLong())
        statement.bindLong(5, entity.type.value.toLong())
        // A null map is stored as an empty string, not SQL NULL, while a map holding k to v is
        // stored as the JSON text {"k":"v"}.
        val _tmpHeader: String =
            if (entity.header == null) "" else GsonUtils.toJson(entity.header)
        statement.bindString(6, _tmpHeader)
        val _tmpExtraReport: String =
            if (entity.extraReport == null) "" else GsonUtils.toJson(entity.extraReport)
        statement.bindString(7, _tmpExtraReport)
        // Progress, size and both times are stored exactly as held in the bean, in milliseconds
        // for the two times.
        statement.bindLong(8, entity.progress)
        statement.bindLong(9, entity.size)
        statement.bindLong(10, entity.createTime)
        statement.bindLong(11, entity.timestamp)
    }
}
