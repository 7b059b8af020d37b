/*
 * Implements the upload chunk DAO over Room's SQLite statement API, with every call run through
 * performBlocking on the database: reads as read-only and outside a transaction, writes inside
 * one. Row reads share queryChunks, which binds the file's LIKE pattern as the single parameter
 * and maps each row to a ChunkInfo. Inserts and updates bind a ChunkInfo's fields through
 * bindChunk, so both statements rely on one column order.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** [UploadFileDao] over the download database's upload_file_info_table, as Room builds it. */
class UploadFileDao_Impl(private val __db: RoomDatabase) : UploadFileDao {

    /**
     * INSERT OR REPLACE means a chunk whose file_id already has a row replaces that row rather
     * than failing, as the DAO's REPLACE strategy asks.
     */
    private val __insertAdapterOfChunkInfo = object : EntityInsertAdapter<ChunkInfo>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `upload_file_info_table` (`file_id`,`chunk`,`start_position`,`size`,`upload_state`,`file_url`,`upload_progress`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChunkInfo) = bindChunk(statement, entity)
    }

    /**
     * Rows are matched on file_id, so the id works as the key; UPDATE OR ABORT stops the statement
     * on a constraint conflict.
     */
    private val __updateAdapterOfChunkInfo = object : EntityDeleteOrUpdateAdapter<ChunkInfo>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `upload_file_info_table` SET `file_id` = ?,`chunk` = ?,`start_position` = ?,`size` = ?,`upload_state` = ?,`file_url` = ?,`upload_progress` = ? WHERE `file_id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ChunkInfo) {
            bindChunk(statement, entity)
            // The eighth parameter is the WHERE clause's file_id, bound after the seven SET
            // values.
            statement.bindText(8, entity.id)
        }
    }

    /**
     * Positions 1 to 7 follow the column list of both the INSERT and the UPDATE statements. state
     * is widened to long and progress to double, because the statement binds only those widths.
     */
    private fun bindChunk(statement: SQLiteStatement, entity: ChunkInfo) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.index)
        statement.bindLong(3, entity.start)
        statement.bindLong(4, entity.length)
        statement.bindLong(5, entity.state.toLong())
        statement.bindText(6, entity.fileUrl)
        statement.bindDouble(7, entity.progress.toDouble())
    }

    override fun findChunks(pattern: String): List<ChunkInfo> =
        queryChunks("SELECT * FROM upload_file_info_table WHERE file_id LIKE ? ORDER BY chunk", pattern)

    override fun findFirstChunk(pattern: String): ChunkInfo? =
        queryChunks("SELECT * FROM upload_file_info_table WHERE file_id LIKE ? LIMIT 1", pattern).firstOrNull()

    override fun listChunks(pattern: String): List<ChunkInfo> =
        queryChunks("SELECT * FROM upload_file_info_table WHERE file_id LIKE ? AND upload_state != 3 ORDER BY chunk", pattern)

    override fun findChunk(pattern: String): ChunkInfo? =
        queryChunks("SELECT * FROM upload_file_info_table WHERE file_id LIKE ? AND upload_state < 2 ORDER BY chunk LIMIT 1", pattern).firstOrNull()

    override fun getFileUrl(pattern: String): String? {
        val _sql = "SELECT file_url FROM upload_file_info_table WHERE file_id LIKE ? AND upload_state = 3 AND file_url != '' LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, pattern)
                // step() is false when no finished chunk with a url matches, and a NULL column
                // also gives null.
                if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
            } finally {
                _stmt.close()
            }
        }
    }

    override fun insertChunks(chunks: List<ChunkInfo>) {
        // The whole list goes in one transaction; an empty list writes nothing.
        performBlocking(__db, false, true) { _connection -> __insertAdapterOfChunkInfo.insert(_connection, chunks) }
    }

    override fun updateChunk(chunk: ChunkInfo) {
        performBlocking(__db, false, true) { _connection -> __updateAdapterOfChunkInfo.handle(_connection, chunk) }
    }

    override fun updateChunks(chunks: List<ChunkInfo>) {
        // Each chunk is updated by file_id within the same transaction.
        performBlocking(__db, false, true) { _connection -> __updateAdapterOfChunkInfo.handleMultiple(_connection, chunks) }
    }

    override fun deleteChunks(pattern: String): Int {
        val _sql = "DELETE FROM upload_file_info_table WHERE file_id LIKE ?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, pattern)
                _stmt.step()
                // This counts the rows removed by the DELETE just stepped; a pattern matching four
                // chunk rows returns 4, and one matching none returns 0.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /** The rows the query (with the file's pattern as its one parameter) selects. */
    private fun queryChunks(sql: String, pattern: String): List<ChunkInfo> =
        performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                _stmt.bindText(1, pattern)
                // Column positions are looked up by name once, before any row is read; a missing
                // column throws instead of reading the wrong one.
                val id = getColumnIndexOrThrow(_stmt, "file_id")
                val index = getColumnIndexOrThrow(_stmt, "chunk")
                val start = getColumnIndexOrThrow(_stmt, "start_position")
                val length = getColumnIndexOrThrow(_stmt, "size")
                val state = getColumnIndexOrThrow(_stmt, "upload_state")
                val fileUrl = getColumnIndexOrThrow(_stmt, "file_url")
                val progress = getColumnIndexOrThrow(_stmt, "upload_progress")
                val result = mutableListOf<ChunkInfo>()
                // Each step moves to the next row. With no rows the list stays empty, so
                // findFirstChunk and findChunk get null from firstOrNull.
                while (_stmt.step()) {
                    result.add(
                        ChunkInfo(
                            id = _stmt.getText(id),
                            index = _stmt.getLong(index),
                            start = _stmt.getLong(start),
                            length = _stmt.getLong(length),
                            state = _stmt.getLong(state).toInt(),
                            fileUrl = _stmt.getText(fileUrl),
                            progress = _stmt.getDouble(progress).toFloat(),
                        )
                    )
                }
                // The narrowing in the constructor call mirrors bindChunk: the long state becomes
                // an Int, and the double progress becomes a Float.
                result
            } finally {
                _stmt.close()
            }
        }
}
