package com.transsion.ad.db.scene

import androidx.sqlite.SQLiteStatement
import com.transsion.subtitle_download.db.SubtitleDownloadTable

/**
 * The insert statement of a dao's entity rows; [kind] 1 is the subtitle download table
 * (st_download_table, keyed by id and resourceStreamType), where a row with the same key is
 * replaced.
 */
class InsertAdapter(private val kind: Int) : RoomInsertAdapter() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `st_download_table` (`id`,`resourceStreamType`,`resourceId`,`lan`,`lanName`," +
            "`url`,`size`,`delay`,`downloads`,`type`,`postId`,`subtitleName`,`subjectId`,`ep`,`se`," +
            "`resolution`,`subjectName`,`status`,`fileCharsetName`,`path`,`zipPath`,`taskId`,`failCount`," +
            "`ugcVideoId`,`ugcVideoCollectionId`,`ops`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        bindSubtitleRow(statement, entity as SubtitleDownloadTable)
    }
}

/** Binds every column of [row] at 1 to 26, in the insert statement's order (also the update's). */
internal fun bindSubtitleRow(statement: SQLiteStatement, row: SubtitleDownloadTable) {
    statement.text(1, row.id)
    statement.bindLong(2, row.resourceStreamType.toLong())
    statement.text(3, row.resourceId)
    statement.text(4, row.lan)
    statement.text(5, row.lanName)
    statement.text(6, row.url)
    statement.number(7, row.size)
    statement.number(8, row.delay)
    statement.number(9, row.downloads?.toLong())
    statement.bindLong(10, row.type.toLong())
    statement.text(11, row.postId)
    statement.text(12, row.subtitleName)
    statement.text(13, row.subjectId)
    statement.bindLong(14, row.ep.toLong())
    statement.bindLong(15, row.se.toLong())
    statement.bindLong(16, row.resolution.toLong())
    statement.text(17, row.subjectName)
    statement.bindLong(18, row.status.toLong())
    statement.text(19, row.fileCharsetName)
    statement.text(20, row.path)
    statement.text(21, row.zipPath)
    statement.text(22, row.taskId)
    statement.bindLong(23, row.failCount.toLong())
    statement.text(24, row.ugcVideoId)
    statement.text(25, row.ugcVideoCollectionId)
    statement.text(26, row.ops)
}
