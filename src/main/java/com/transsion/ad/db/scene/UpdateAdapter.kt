package com.transsion.ad.db.scene

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.transsion.subtitle_download.db.SubtitleDownloadTable

/**
 * The subtitle download table's (st_download_table) row found by its key, id and
 * resourceStreamType: [kind] 1 deletes it, any other kind writes back every column.
 */
class UpdateAdapter(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any?>() {

    override fun createQuery(): String =
        if (kind == 1) {
            "DELETE FROM `st_download_table` WHERE `id` = ? AND `resourceStreamType` = ?"
        } else {
            "UPDATE OR ABORT `st_download_table` SET ${COLUMNS.joinToString(",") { "`$it` = ?" }} " +
                "WHERE `id` = ? AND `resourceStreamType` = ?"
        }

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        val row = entity as SubtitleDownloadTable
        var next = 1
        if (kind != 1) {
            // Every column as the insert binds it (1 to 26), then the key after them.
            bindSubtitleRow(statement, row)
            next = COLUMNS.size + 1
        }
        statement.text(next, row.id)
        statement.bindLong(next + 1, row.resourceStreamType.toLong())
    }

    private companion object {
        /** The columns in the insert statement's order. */
        val COLUMNS = listOf(
            "id", "resourceStreamType", "resourceId", "lan", "lanName", "url", "size", "delay",
            "downloads", "type", "postId", "subtitleName", "subjectId", "ep", "se", "resolution",
            "subjectName", "status", "fileCharsetName", "path", "zipPath", "taskId", "failCount",
            "ugcVideoId", "ugcVideoCollectionId", "ops"
        )
    }
}
