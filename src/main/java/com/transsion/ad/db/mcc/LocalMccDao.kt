package com.transsion.ad.db.mcc

import androidx.room.MultiLambda
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.gesture.DbQueryDispatcher
import com.transsion.ad.db.scene.DbQueryTask

/** The country rows (table local_mcc) of the ad plan database. */
class LocalMccDao(val database: RoomDatabase) {

    /** Every stored country row. */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryAll(): List<LocalMcc> =
        // MultiLambda runs the local_mcc query for any case outside its 0 to 28.
        performSuspending(database, true, false, MultiLambda(29)) as List<LocalMcc>

    /** The rows of the country with this ISO code (several MCCs may share one country). */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryByIso(iso: String): List<LocalMcc> =
        performSuspending(database, true, false, DbQueryTask(iso, 4)) as List<LocalMcc>

    /** One stored row, or null while the table is empty. */
    suspend fun queryFirst(): LocalMcc? =
        performSuspending(database, true, false, DbQueryDispatcher(0)) as LocalMcc?

    /** Stores [row] under a new id. */
    suspend fun insert(row: LocalMcc) {
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val stmt = connection.prepare(
                "INSERT INTO `local_mcc` (`Country`,`Mcc`,`Iso`,`CountryCode`) VALUES (?,?,?,?)"
            )
            try {
                val values = arrayOf(row.Country, row.Mcc, row.Iso, row.CountryCode)
                for (i in values.indices) {
                    val value = values[i]
                    if (value == null) stmt.bindNull(i + 1) else stmt.bindText(i + 1, value)
                }
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
