/*
 * Builds and checks the SQLite schema of the three download tables for Room. On first creation,
 * createAllTables runs the three CREATE statements and records IDENTITY_HASH. On each open, the
 * invalidation tracker is set up, and onValidateSchema compares every table's live columns with
 * the maps written here, failing at the first mismatch. The CREATE strings, the column maps and
 * the hash describe one schema, so changing a column means changing all three.
 */
package com.transsion.base.download.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * The download database as Room builds it for [DownloadDatabase]: schema version 1 with the
 * tasks (download_task), the byte ranges of single-file tasks (download_range) and the files of
 * file-list tasks (DOWNLOAD_CHILD). Its one DAO is [DownloadTaskDao].
 */
public class DownloadDatabase_Impl : DownloadDatabase() {

  /**
   * One DAO per database instance, made on the first getDownloadDao call and shared after that.
   */
  private val downloadDaoLazy: Lazy<DownloadTaskDao> = lazy { DownloadTaskDao(this) }

  override fun getDownloadDao(): DownloadDao = downloadDaoLazy.value

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The same hash is passed as the identity and the legacy hash; Room compares
    // it with the hash stored in room_master_table when an existing file is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_TASK)
        connection.execSQL(CREATE_RANGE)
        connection.execSQL(CREATE_CHILD)
        // room_master_table holds the identity hash written on the next line, which later opens
        // read back.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      // Drops only the three download tables; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `download_task`")
        connection.execSQL("DROP TABLE IF EXISTS `download_range`")
        connection.execSQL("DROP TABLE IF EXISTS `DOWNLOAD_CHILD`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up change tracking on every open, for the three tables named in
      // createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each column reads as name, type, not-null, primary-key position (0 for none), default
      // value and origin. taskId is the key of download_task but a plain nullable column in the
      // other two tables. Because of the order of the checks, a download_task mismatch hides any
      // mismatch in the later tables.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsTask: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTask.put("taskId", TableInfo.Column("taskId", "TEXT", true, 1, null, 1))
        _columnsTask.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        _columnsTask.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsTask.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsTask.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsTask.put("header", TableInfo.Column("header", "TEXT", false, 0, null, 1))
        _columnsTask.put("extraReport", TableInfo.Column("extraReport", "TEXT", false, 0, null, 1))
        _columnsTask.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        _columnsTask.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsTask.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
        _columnsTask.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        validate(connection, "download_task", _columnsTask)?.let { return it }

        val _columnsRange: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRange.put("rangeId", TableInfo.Column("rangeId", "INTEGER", true, 1, null, 1))
        _columnsRange.put("taskId", TableInfo.Column("taskId", "TEXT", false, 0, null, 1))
        _columnsRange.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsRange.put("startRange", TableInfo.Column("startRange", "INTEGER", true, 0, null, 1))
        _columnsRange.put("endRange", TableInfo.Column("endRange", "INTEGER", true, 0, null, 1))
        _columnsRange.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        validate(connection, "download_range", _columnsRange)?.let { return it }

        val _columnsChild: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChild.put("fileId", TableInfo.Column("fileId", "INTEGER", true, 1, null, 1))
        _columnsChild.put("taskId", TableInfo.Column("taskId", "TEXT", false, 0, null, 1))
        _columnsChild.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsChild.put("path", TableInfo.Column("path", "TEXT", false, 0, null, 1))
        _columnsChild.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        _columnsChild.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        validate(connection, "DOWNLOAD_CHILD", _columnsChild)?.let { return it }
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      /** A table whose columns, types or keys differ from these fails with both layouts listed. */
      private fun validate(connection: SQLiteConnection, table: String, columns: Map<String, TableInfo.Column>): RoomOpenDelegate.ValidationResult? {
        // No foreign keys or indices are expected. TableInfo.read reads the table as it exists on
        // the connection.
        val _info = TableInfo(table, columns, mutableSetOf(), mutableSetOf())
        val _existing = TableInfo.read(connection, table)
        if (_info.equals(_existing)) return null
        return RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$_info\n Found:\n$_existing")
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // The empty maps mean no shadow tables and no views; only the three named tables are tracked
    // for changes.
    return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "download_task", "download_range", "DOWNLOAD_CHILD")
  }

  public override fun clearAllTables() {
    // false: none of the tables declares a foreign key, which matches the empty foreign-key sets
    // used in validation.
    super.performClear(false, "download_task", "download_range", "DOWNLOAD_CHILD")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // DownloadDao needs no type converters, since every column is TEXT or INTEGER.
    return mapOf(DownloadDao::class to emptyList())
  }

  /**
   * No auto migrations exist at schema version 1.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  companion object {
    // Written to room_master_table on creation and compared on each open, so a schema change needs
    // a new value here as well.
    const val IDENTITY_HASH = "5b1f0c3e2a7d4e9f8c6b1a2d3e4f5a6b"

    // taskId is a text key the caller supplies, not a generated one. header and extraReport are
    // the only task columns that may be null.
    const val CREATE_TASK = "CREATE TABLE IF NOT EXISTS `download_task` (`taskId` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `header` TEXT, `extraReport` TEXT, `progress` INTEGER NOT NULL, `size` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`taskId`))"

    // rangeId is autoincremented and returned by the DAO's insert. taskId has no foreign key, so a
    // range is tied to its task only by value.
    const val CREATE_RANGE = "CREATE TABLE IF NOT EXISTS `download_range` (`rangeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `url` TEXT, `startRange` INTEGER NOT NULL, `endRange` INTEGER NOT NULL, `progress` INTEGER NOT NULL)"

    // The same shape for the files of file-list tasks, keyed by an autoincremented fileId.
    const val CREATE_CHILD = "CREATE TABLE IF NOT EXISTS `DOWNLOAD_CHILD` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `url` TEXT, `path` TEXT, `progress` INTEGER NOT NULL, `size` INTEGER NOT NULL)"
  }
}
