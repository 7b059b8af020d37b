package androidx.room.util

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's dao helpers (column lookup, queries, placeholders) under the short name the daos call them by. */
object a_2 {
    @JvmStatic
    fun k(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun j(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun r(db: RoomDatabase, sqlQuery: SupportSQLiteQuery, maybeCopy: Boolean): Cursor = query(db, sqlQuery, maybeCopy)

    @JvmStatic
    fun <R> o(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performBlocking(db, isReadOnly, inTransaction, block)

    @JvmStatic
    fun a(builder: StringBuilder, count: Int) = appendPlaceholders(builder, count)
}
