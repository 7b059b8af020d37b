/*
 * Runs the select-all query on a Room connection and maps each result row into a PermanentItem,
 * column by column. Column positions are looked up by name once before the row loop, and the
 * statement is closed in a finally block whether mapping succeeds or throws.
 */
package com.transsion.push.db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

/** [PermanentItemDao] over the push database: reads every `permanent_item` row. */
class PermanentItemDao_Impl(private val __db: RoomDatabase) : PermanentItemDao {

    override suspend fun getAll(): List<PermanentItem>? {
        val _sql = "SELECT * FROM permanent_item"
        // Runs the block on a read-only connection, outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // getColumnIndexOrThrow fails when a column is absent from the result, so a table
                // missing any of these columns throws before a single row is read.
                val uid = getColumnIndexOrThrow(_stmt, "uid")
                val contentId = getColumnIndexOrThrow(_stmt, "contentId")
                val pushId = getColumnIndexOrThrow(_stmt, "pushId")
                val pushType = getColumnIndexOrThrow(_stmt, "pushType")
                val deeplink = getColumnIndexOrThrow(_stmt, "deeplink")
                val title = getColumnIndexOrThrow(_stmt, "title")
                val cover = getColumnIndexOrThrow(_stmt, "cover")
                val coverList = getColumnIndexOrThrow(_stmt, "coverList")
                val maxShow = getColumnIndexOrThrow(_stmt, "max_show")
                val showCount = getColumnIndexOrThrow(_stmt, "show_count")
                val channelBg = getColumnIndexOrThrow(_stmt, "channel_bg")
                val isVip = getColumnIndexOrThrow(_stmt, "is_vip")
                val column = getColumnIndexOrThrow(_stmt, "column")
                val designCount = getColumnIndexOrThrow(_stmt, "designCount")
                val contentType = getColumnIndexOrThrow(_stmt, "contentType")
                val contentCover = getColumnIndexOrThrow(_stmt, "contentCover")
                val isShow = getColumnIndexOrThrow(_stmt, "isShow")
                val result = mutableListOf<PermanentItem>()
                // step moves to the next row and returns false after the last, so an empty table
                // gives an empty list, never null, despite the nullable return type.
                while (_stmt.step()) {
                    // Booleans are stored as integers, so any non-zero value reads as true;
                    // integer columns come back as Long and toInt keeps only the low 32 bits.
                    result.add(
                        PermanentItem(
                            uid = _stmt.getText(uid),
                            contentId = _stmt.getText(contentId),
                            pushId = _stmt.getText(pushId),
                            pushType = _stmt.getText(pushType),
                            deeplink = _stmt.getText(deeplink),
                            title = _stmt.getText(title),
                            cover = _stmt.getText(cover),
                            coverList = _stmt.getText(coverList),
                            maxShow = _stmt.getLong(maxShow).toInt(),
                            showCount = _stmt.getLong(showCount).toInt(),
                            channelBg = _stmt.getText(channelBg),
                            isVip = _stmt.getLong(isVip) != 0L,
                            column = _stmt.getLong(column).toInt(),
                            designCount = _stmt.getLong(designCount).toInt(),
                            contentType = _stmt.getLong(contentType).toInt(),
                            contentCover = _stmt.getText(contentCover),
                            isShow = _stmt.getLong(isShow) != 0L,
                        )
                    )
                }
                result
            } finally {
                // This also runs when a lookup or read throws, so the prepared statement never
                // outlives the call.
                _stmt.close()
            }
        }
    }
}
