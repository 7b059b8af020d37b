/*
 * Room builds a new file with createAllTables and checks an existing one with onValidateSchema,
 * both driven by the same column triples. The hash that identityOf makes from those triples serves
 * as both identity hashes passed to RoomOpenDelegate. createAllTables writes that hash into
 * room_master_table, so Room can compare it on later opens.
 */
package com.transsion.push.db

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Schema of a Room database that holds one table: creates the table from [columns] (name, SQL type,
 * NOT NULL; the first [keyColumns] columns make the primary key) and checks an existing file against
 * them.
 */
abstract class TableOpenDelegate(
    val database: RoomDatabase,
    version: Int,
    private val table: String,
    private val columns: List<Triple<String, String, Boolean>>,
    private val keyColumns: Int = 1,
) : RoomOpenDelegate(version, identityOf(table, columns), identityOf(table, columns)) {

    /**
     * Example: for table t with columns (id, INTEGER, true) and (x, TEXT, false) and one key
     * column, this gives CREATE TABLE IF NOT EXISTS `t` (`id` INTEGER NOT NULL, `x` TEXT, PRIMARY
     * KEY(`id`)).
     */
    private val createSql: String
        get() = columns.joinToString(", ", "CREATE TABLE IF NOT EXISTS `$table` (", ", PRIMARY KEY(${columns.take(keyColumns).joinToString(", ") { "`${it.first}`" }}))") {
            "`${it.first}` ${it.second}" + if (it.third) " NOT NULL" else ""
        }

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(createSql)
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema hash that this delegate was built with, replacing any earlier row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$identityHash')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val expected = TableInfo(
            table,
            columns.mapIndexed { i, (name, type, notNull) ->
                name to TableInfo.Column(name, type, notNull, if (i < keyColumns) i + 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
            }.toMap(),
            mutableSetOf(),
            mutableSetOf(),
        )
        val found = TableInfo.read(connection, table)
        // On a mismatch, the message carries both the expected and found table descriptions, so
        // Room's failure shows which column differs.
        return if (expected == found) RoomOpenDelegate.ValidationResult(true, null)
        else RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$found")
    }

    /**
     * The hash covers the table name and each column's name, type and NOT NULL flag, so changing
     * any of them yields a different identity.
     */
    private companion object {
        /** A hash of the schema, so a file made with other columns is told apart. */
        fun identityOf(table: String, columns: List<Triple<String, String, Boolean>>): String =
            java.security.MessageDigest.getInstance("MD5")
                .digest((table + columns).toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
