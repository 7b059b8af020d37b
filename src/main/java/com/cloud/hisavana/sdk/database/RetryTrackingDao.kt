package com.cloud.hisavana.sdk.database

import androidx.room.RoomDatabase

/** The tracking requests kept for a retry (table retry_tracking_table_room: uuid, tracking_data). */
class RetryTrackingDao(@JvmField val database: RoomDatabase) {

    /** The stored tracking data of every row, oldest first. */
    fun queryAll(): List<String?> {
        database.assertNotSuspendingTransaction()
        val result = ArrayList<String?>()
        database.query("SELECT tracking_data FROM retry_tracking_table_room", null).use { c ->
            while (c.moveToNext()) result.add(if (c.isNull(0)) null else c.getString(0))
        }
        return result
    }

    /** The tracking data of the [limit] oldest rows. */
    fun queryOldest(limit: Int): List<String?> {
        database.assertNotSuspendingTransaction()
        val result = ArrayList<String?>()
        database.query("SELECT tracking_data FROM retry_tracking_table_room ORDER BY rowid ASC LIMIT ?", arrayOf<Any?>(limit)).use { c ->
            while (c.moveToNext()) result.add(if (c.isNull(0)) null else c.getString(0))
        }
        return result
    }

    /** Deletes the rows of these uuids (a null uuid matches none). */
    fun deleteByUuid(uuids: Array<String?>) {
        if (uuids.isEmpty()) return
        database.assertNotSuspendingTransaction()
        val sql = "DELETE FROM retry_tracking_table_room WHERE uuid in (" + uuids.joinToString(",") { "?" } + ")"
        val statement = database.compileStatement(sql)
        uuids.forEachIndexed { i, uuid ->
            if (uuid == null) statement.bindNull(i + 1) else statement.bindString(i + 1, uuid)
        }
        database.writeInTransaction(statement)
    }

    /** Stores (or replaces) the tracking data of this uuid. */
    fun save(uuid: String, trackingData: String) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement("INSERT OR REPLACE INTO retry_tracking_table_room (uuid, tracking_data) VALUES (?, ?)")
        statement.bindString(1, uuid)
        statement.bindString(2, trackingData)
        database.writeInTransaction(statement)
    }
}
