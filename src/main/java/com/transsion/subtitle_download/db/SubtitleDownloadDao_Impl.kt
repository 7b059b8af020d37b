/*
 * Runs the subtitle DAO's five calls as hand-written SQL on connections from performBlocking.
 * Reads prepare a statement, bind their arguments, step through the result and turn each row into
 * a SubtitleDownloadTable with readRow. Writes go through three Room adapters whose bind methods
 * fill the statements. bindRow fills the 26 column parameters in the INSERT's column order, and
 * bindKey fills the id and resourceStreamType pair, so the update statement takes both: row values
 * at 1 to 26, then the key at 27 and 28. The column lists in the SQL and the positions in bindRow
 * must stay in step with each other.
 */
package com.transsion.subtitle_download.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** [SubtitleDownloadDao] over the subtitle database's st_download_table. */
class SubtitleDownloadDao_Impl(private val __db: RoomDatabase) : SubtitleDownloadDao {

    /**
     * INSERT OR REPLACE means that when a row with the same id and resourceStreamType exists,
     * SQLite deletes it and inserts the new one. Every column of the old row is overwritten,
     * including path, status and failCount.
     */
    private val insertAdapter = object : EntityInsertAdapter<SubtitleDownloadTable>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `st_download_table` (`id`, `resourceStreamType`, `resourceId`, `lan`, `lanName`, `url`, `size`, `delay`, `downloads`, `type`, `postId`, `subtitleName`, `subjectId`, `ep`, `se`, `resolution`, `subjectName`, `status`, `fileCharsetName`, `path`, `zipPath`, `taskId`, `failCount`, `ugcVideoId`, `ugcVideoCollectionId`, `ops`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The 26 placeholders are bound by bindRow in the column order listed in the statement.
        override fun bind(statement: SQLiteStatement, entity: SubtitleDownloadTable) = bindRow(statement, entity)
    }

    /**
     * Updates every column of the row, matched by the key that the entity itself carries.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<SubtitleDownloadTable>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `st_download_table` SET `id` = ?,`resourceStreamType` = ?,`resourceId` = ?,`lan` = ?,`lanName` = ?,`url` = ?,`size` = ?,`delay` = ?,`downloads` = ?,`type` = ?,`postId` = ?,`subtitleName` = ?,`subjectId` = ?,`ep` = ?,`se` = ?,`resolution` = ?,`subjectName` = ?,`status` = ?,`fileCharsetName` = ?,`path` = ?,`zipPath` = ?,`taskId` = ?,`failCount` = ?,`ugcVideoId` = ?,`ugcVideoCollectionId` = ?,`ops` = ? WHERE `id` = ? AND `resourceStreamType` = ?"

        override fun bind(statement: SQLiteStatement, entity: SubtitleDownloadTable) {
            bindRow(statement, entity)
            // The WHERE key follows the 26 SET values, so its parameters start at 27. Because the
            // key comes from the same entity, changing id or resourceStreamType before calling
            // update makes it look for a row under the new key. If no row has that key, nothing is
            // changed.
            bindKey(statement, entity, 27)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<SubtitleDownloadTable>() {
        override fun createQuery(): String =
            "DELETE FROM `st_download_table` WHERE `id` = ? AND `resourceStreamType` = ?"

        // Only the key is bound, at parameters 1 and 2, so the entity's other fields don't affect
        // which row is deleted.
        override fun bind(statement: SQLiteStatement, entity: SubtitleDownloadTable) = bindKey(statement, entity, 1)
    }

    override fun getSubtitleDownloadInfo(id: String?, resourceStreamType: Int): SubtitleDownloadTable? {
        val sql = "SELECT * FROM st_download_table WHERE id = ? AND resourceStreamType = ? LIMIT 1"
        // The flags ask for a read-only connection without a transaction, and the lambda's value
        // is returned to the caller.
        return performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                // A null id binds SQL NULL, and id = NULL is never true in SQL. So a null id
                // always yields null, even when a row with a null id is stored.
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                statement.bindLong(2, resourceStreamType.toLong())
                // Only the first row is read; LIMIT 1 and the two-column primary key allow at most
                // one. When no row matches, the result is null.
                if (statement.step()) readRow(statement) else null
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                statement.close()
            }
        }
    }

    override fun queryByResourceId(resourceId: String): List<SubtitleDownloadTable>? {
        val sql = "SELECT * FROM st_download_table WHERE resourceId = ?"
        return performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindText(1, resourceId)
                val rows = mutableListOf<SubtitleDownloadTable>()
                // Collects every matching row. When the resource has no rows, the result is an
                // empty list, not null.
                while (statement.step()) rows.add(readRow(statement))
                rows
            } finally {
                statement.close()
            }
        }
    }

    override fun insertSubtitleDownloadInfo(table: SubtitleDownloadTable) {
        // Writes use a connection that is not read-only and run inside a transaction, so a
        // statement that throws leaves the table unchanged.
        performBlocking(__db, false, true) { connection -> insertAdapter.insert(connection, table) }
    }

    override fun update(table: SubtitleDownloadTable) {
        // handle returns the number of rows changed, and that number is dropped here. Updating a
        // row that doesn't exist therefore changes nothing and reports nothing.
        performBlocking(__db, false, true) { connection -> updateAdapter.handle(connection, table) }
    }

    override fun delete(table: SubtitleDownloadTable) {
        performBlocking(__db, false, true) { connection -> deleteAdapter.handle(connection, table) }
    }

    /**
     * Binds the two-part primary key starting at parameter first: id (or NULL) at first, and
     * resourceStreamType at first + 1.
     */
    private fun bindKey(statement: SQLiteStatement, entity: SubtitleDownloadTable, first: Int) {
        val id = entity.id
        if (id == null) statement.bindNull(first) else statement.bindText(first, id)
        statement.bindLong(first + 1, entity.resourceStreamType.toLong())
    }

    /**
     * Nullable fields bind NULL when absent and are otherwise bound as text or long. The non-null
     * Int columns (resourceStreamType, type, ep, se, resolution, status, failCount) are widened to
     * long. Position n here is the nth column of both the INSERT list and the UPDATE's SET list.
     * Adding a column therefore means adding it to both statements, to this method and to readRow.
     */
    private fun bindRow(statement: SQLiteStatement, entity: SubtitleDownloadTable) {
        val idValue = entity.id
        if (idValue == null) statement.bindNull(1) else statement.bindText(1, idValue)
        statement.bindLong(2, entity.resourceStreamType.toLong())
        val resourceIdValue = entity.resourceId
        if (resourceIdValue == null) statement.bindNull(3) else statement.bindText(3, resourceIdValue)
        val lanValue = entity.lan
        if (lanValue == null) statement.bindNull(4) else statement.bindText(4, lanValue)
        val lanNameValue = entity.lanName
        if (lanNameValue == null) statement.bindNull(5) else statement.bindText(5, lanNameValue)
        val urlValue = entity.url
        if (urlValue == null) statement.bindNull(6) else statement.bindText(6, urlValue)
        val sizeValue = entity.size
        if (sizeValue == null) statement.bindNull(7) else statement.bindLong(7, sizeValue)
        val delayValue = entity.delay
        if (delayValue == null) statement.bindNull(8) else statement.bindLong(8, delayValue)
        val downloadsValue = entity.downloads
        if (downloadsValue == null) statement.bindNull(9) else statement.bindLong(9, downloadsValue.toLong())
        statement.bindLong(10, entity.type.toLong())
        val postIdValue = entity.postId
        if (postIdValue == null) statement.bindNull(11) else statement.bindText(11, postIdValue)
        val subtitleNameValue = entity.subtitleName
        if (subtitleNameValue == null) statement.bindNull(12) else statement.bindText(12, subtitleNameValue)
        val subjectIdValue = entity.subjectId
        if (subjectIdValue == null) statement.bindNull(13) else statement.bindText(13, subjectIdValue)
        statement.bindLong(14, entity.ep.toLong())
        statement.bindLong(15, entity.se.toLong())
        statement.bindLong(16, entity.resolution.toLong())
        val subjectNameValue = entity.subjectName
        if (subjectNameValue == null) statement.bindNull(17) else statement.bindText(17, subjectNameValue)
        statement.bindLong(18, entity.status.toLong())
        val fileCharsetNameValue = entity.fileCharsetName
        if (fileCharsetNameValue == null) statement.bindNull(19) else statement.bindText(19, fileCharsetNameValue)
        val pathValue = entity.path
        if (pathValue == null) statement.bindNull(20) else statement.bindText(20, pathValue)
        val zipPathValue = entity.zipPath
        if (zipPathValue == null) statement.bindNull(21) else statement.bindText(21, zipPathValue)
        val taskIdValue = entity.taskId
        if (taskIdValue == null) statement.bindNull(22) else statement.bindText(22, taskIdValue)
        statement.bindLong(23, entity.failCount.toLong())
        val ugcVideoIdValue = entity.ugcVideoId
        if (ugcVideoIdValue == null) statement.bindNull(24) else statement.bindText(24, ugcVideoIdValue)
        val ugcVideoCollectionIdValue = entity.ugcVideoCollectionId
        if (ugcVideoCollectionIdValue == null) statement.bindNull(25) else statement.bindText(25, ugcVideoCollectionIdValue)
        val opsValue = entity.ops
        if (opsValue == null) statement.bindNull(26) else statement.bindText(26, opsValue)
    }

    /**
     * Each column is found by name, so the column order that SELECT * returns doesn't matter, and
     * a missing column throws. Nullable fields are checked with isNull first. The non-null Int
     * columns are read straight, so a stored NULL would read as 0. Longs are narrowed with toInt,
     * so a stored 4294967297 comes back as 1.
     */
    private fun readRow(statement: SQLiteStatement): SubtitleDownloadTable {
        val c_id = getColumnIndexOrThrow(statement, "id")
        val c_resourceStreamType = getColumnIndexOrThrow(statement, "resourceStreamType")
        val c_resourceId = getColumnIndexOrThrow(statement, "resourceId")
        val c_lan = getColumnIndexOrThrow(statement, "lan")
        val c_lanName = getColumnIndexOrThrow(statement, "lanName")
        val c_url = getColumnIndexOrThrow(statement, "url")
        val c_size = getColumnIndexOrThrow(statement, "size")
        val c_delay = getColumnIndexOrThrow(statement, "delay")
        val c_downloads = getColumnIndexOrThrow(statement, "downloads")
        val c_type = getColumnIndexOrThrow(statement, "type")
        val c_postId = getColumnIndexOrThrow(statement, "postId")
        val c_subtitleName = getColumnIndexOrThrow(statement, "subtitleName")
        val c_subjectId = getColumnIndexOrThrow(statement, "subjectId")
        val c_ep = getColumnIndexOrThrow(statement, "ep")
        val c_se = getColumnIndexOrThrow(statement, "se")
        val c_resolution = getColumnIndexOrThrow(statement, "resolution")
        val c_subjectName = getColumnIndexOrThrow(statement, "subjectName")
        val c_status = getColumnIndexOrThrow(statement, "status")
        val c_fileCharsetName = getColumnIndexOrThrow(statement, "fileCharsetName")
        val c_path = getColumnIndexOrThrow(statement, "path")
        val c_zipPath = getColumnIndexOrThrow(statement, "zipPath")
        val c_taskId = getColumnIndexOrThrow(statement, "taskId")
        val c_failCount = getColumnIndexOrThrow(statement, "failCount")
        val c_ugcVideoId = getColumnIndexOrThrow(statement, "ugcVideoId")
        val c_ugcVideoCollectionId = getColumnIndexOrThrow(statement, "ugcVideoCollectionId")
        val c_ops = getColumnIndexOrThrow(statement, "ops")
        return SubtitleDownloadTable(
            id = if (statement.isNull(c_id)) null else statement.getText(c_id),
            resourceStreamType = statement.getLong(c_resourceStreamType).toInt(),
            resourceId = if (statement.isNull(c_resourceId)) null else statement.getText(c_resourceId),
            lan = if (statement.isNull(c_lan)) null else statement.getText(c_lan),
            lanName = if (statement.isNull(c_lanName)) null else statement.getText(c_lanName),
            url = if (statement.isNull(c_url)) null else statement.getText(c_url),
            size = if (statement.isNull(c_size)) null else statement.getLong(c_size),
            delay = if (statement.isNull(c_delay)) null else statement.getLong(c_delay),
            downloads = if (statement.isNull(c_downloads)) null else statement.getLong(c_downloads).toInt(),
            type = statement.getLong(c_type).toInt(),
            postId = if (statement.isNull(c_postId)) null else statement.getText(c_postId),
            subtitleName = if (statement.isNull(c_subtitleName)) null else statement.getText(c_subtitleName),
            subjectId = if (statement.isNull(c_subjectId)) null else statement.getText(c_subjectId),
            ep = statement.getLong(c_ep).toInt(),
            se = statement.getLong(c_se).toInt(),
            resolution = statement.getLong(c_resolution).toInt(),
            subjectName = if (statement.isNull(c_subjectName)) null else statement.getText(c_subjectName),
            status = statement.getLong(c_status).toInt(),
            fileCharsetName = if (statement.isNull(c_fileCharsetName)) null else statement.getText(c_fileCharsetName),
            path = if (statement.isNull(c_path)) null else statement.getText(c_path),
            zipPath = if (statement.isNull(c_zipPath)) null else statement.getText(c_zipPath),
            taskId = if (statement.isNull(c_taskId)) null else statement.getText(c_taskId),
            failCount = statement.getLong(c_failCount).toInt(),
            ugcVideoId = if (statement.isNull(c_ugcVideoId)) null else statement.getText(c_ugcVideoId),
            ugcVideoCollectionId = if (statement.isNull(c_ugcVideoCollectionId)) null else statement.getText(c_ugcVideoCollectionId),
            ops = if (statement.isNull(c_ops)) null else statement.getText(c_ops)
        )
    }
}
