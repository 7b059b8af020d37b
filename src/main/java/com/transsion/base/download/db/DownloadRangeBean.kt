package com.transsion.base.download.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One byte range of a download split across workers: bytes [startRange]..[endRange] of the
 * task's url, [progress] the bytes of it already fetched. A range of a file-list task ([childFile])
 * carries the file's own [path].
 */
@Keep
@Entity(tableName = "download_range")
data class DownloadRangeBean(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rangeId")
    var rangeId: Long = 0,
    @ColumnInfo(name = "taskId")
    var taskId: String?,
    @ColumnInfo(name = "url")
    var url: String?,
    @ColumnInfo(name = "startRange")
    var startRange: Long,
    @ColumnInfo(name = "endRange")
    var endRange: Long,
    @ColumnInfo(name = "progress")
    var progress: Long = 0
) {
    @Ignore
    var path: String? = null

    @Ignore
    var childFile: Boolean = false

    val isChildFile: Boolean
        get() = childFile
}
