/*
 * Deletes stored ads as a Runnable. Task type 0 removes rows matching a file path through the Room
 * DAO's shared prepared statement inside a transaction. Any other type deletes the online,
 * non-offline ads of a code seat through the content resolver, and logs failures instead of
 * throwing them.
 */
package com.cloud.hisavana.sdk

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import com.cloud.sdk.commonutil.util.ContextProvider

class AdDbDeleteTask(private val key: String, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // Runs the DAO's prepared statement for this file path inside a transaction.
                val dao = HSRoomDatabase.getDatabase().defaultAdDao()
                val database: RoomDatabase = dao.database
                database.assertNotSuspendingTransaction()
                val filePathStatement: SharedSQLiteStatement = dao.filePathStatement
                // The statement is bound before the transaction opens and released in the outer
                // finally, so it goes back for reuse even when beginTransaction or the update
                // throws.
                val statement = filePathStatement.acquire()
                statement.bindString(1, key)
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    filePathStatement.release(statement)
                }
            }
            else -> {
                val selection = "DELETE FROM adList_room WHERE codeSeatId = ? AND is_offline_ad = ? "
                // key is the code seat id here, and the literal "0" selects rows not marked as
                // offline ads.
                val selectionArgs = arrayOf(key, "0")
                try {
                    ContextProvider.app.contentResolver.delete(
                        AdDbQuery.uri, selection, selectionArgs
                    )
                } catch (e: Exception) {
                    AdLogger.getInstance().w("AdDbHelper", "delete online ad err : " + e.message)
                }
            }
        }
    }
}
