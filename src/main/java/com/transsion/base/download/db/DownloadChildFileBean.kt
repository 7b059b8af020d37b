package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One file of a file-list download task: its url and local [path], the bytes fetched so far
 * ([progress]) and its [size].
 */
@Keep
@Entity(tableName = "DOWNLOAD_CHILD")
data class DownloadChildFileBean(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "fileId")
    var fileId: Long = 0,
    @ColumnInfo(name = "taskId")
    var taskId: String?,
    @ColumnInfo(name = "url")
    var url: String?,
    @ColumnInfo(name = "path")
    var path: String?,
    @ColumnInfo(name = "progress")
    var progress: Long = 0,
    @ColumnInfo(name = "size")
    var size: Long = 0
)
