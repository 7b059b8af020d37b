/*
 * Sets up the Room database for its single permanent_item table. The open delegate creates, drops
 * and validates that table, the invalidation tracker watches it, and the DAO is built on first
 * request. On a new file createAllTables builds the schema. On an existing file onValidateSchema
 * compares the live table with the expected columns. On every open, onOpen turns on foreign keys
 * and then starts change tracking.
 */
package com.transsion.push.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class PermanentPushDatabase_Impl : PermanentPushDatabase() {
  /**
   * Built once, on the first getPermanentItemDao call, then reused; lazy's default mode
   * synchronizes that first creation.
   */
  private val itemDaoLazy: Lazy<PermanentItemDao> = lazy {
    PermanentItemDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1; the same identity string is written to room_master_table below, so Room
    // can tell whether an existing file was built for this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "57260f6c0d1044e261188cbc2985775a", "57260f6c0d1044e261188cbc2985775a") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL and uid alone is the primary key, so two rows with the same uid
        // cannot coexist; flags and counts are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `permanent_item` (`uid` TEXT NOT NULL, `contentId` TEXT NOT NULL, `pushId` TEXT NOT NULL, `pushType` TEXT NOT NULL, `deeplink` TEXT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `coverList` TEXT NOT NULL, `max_show` INTEGER NOT NULL, `show_count` INTEGER NOT NULL, `channel_bg` TEXT NOT NULL, `is_vip` INTEGER NOT NULL, `column` INTEGER NOT NULL, `designCount` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `contentCover` TEXT NOT NULL, `isShow` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row under that id, even if creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '57260f6c0d1044e261188cbc2985775a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only permanent_item; room_master_table stays in place.
        connection.execSQL("DROP TABLE IF EXISTS `permanent_item`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite enables foreign-key enforcement per connection, so it is set on every open.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Starts change tracking for the table listed in createInvalidationTracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears full-text-search sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPermanentItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null flag, position in the primary key (1 only for
        // uid, 0 meaning not part of it), no default value, and an origin flag.
        _columnsPermanentItem.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, 1))
        _columnsPermanentItem.put("contentId", TableInfo.Column("contentId", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("pushId", TableInfo.Column("pushId", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("pushType", TableInfo.Column("pushType", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("deeplink", TableInfo.Column("deeplink", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("coverList", TableInfo.Column("coverList", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("max_show", TableInfo.Column("max_show", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("show_count", TableInfo.Column("show_count", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("channel_bg", TableInfo.Column("channel_bg", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("is_vip", TableInfo.Column("is_vip", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("column", TableInfo.Column("column", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("designCount", TableInfo.Column("designCount", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("contentType", TableInfo.Column("contentType", "INTEGER", true, 0, null, 1))
        _columnsPermanentItem.put("contentCover", TableInfo.Column("contentCover", "TEXT", true, 0, null, 1))
        _columnsPermanentItem.put("isShow", TableInfo.Column("isShow", "INTEGER", true, 0, null, 1))
        val _foreignKeysPermanentItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPermanentItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPermanentItem: TableInfo = TableInfo("permanent_item", _columnsPermanentItem, _foreignKeysPermanentItem, _indicesPermanentItem)
        // Reads the live table's shape from the open file for comparison.
        val _existingPermanentItem: TableInfo = TableInfo.read(connection, "permanent_item")
        // Any difference in columns, types, nullability, keys or indices fails validation; the
        // message prints the expected shape and then the one found.
        if (!_infoPermanentItem.equals(_existingPermanentItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |permanent_item(com.transsion.push.db.PermanentItem).
              | Expected:
              |""".trimMargin() + _infoPermanentItem + """
              |
              | Found:
              |""".trimMargin() + _existingPermanentItem)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables map onto permanent_item, so only writes to that table notify
    // observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "permanent_item")
  }

  public override fun clearAllTables() {
    // The false flag says no table has foreign keys; only permanent_item rows are deleted.
    super.performClear(false, "permanent_item")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(PermanentItemDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out androidx.room.migration.AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out androidx.room.migration.AutoMigrationSpec>> = mutableSetOf()
    // No auto-migrations are declared, so this set and the migration list below are both empty.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getPermanentItemDao(): PermanentItemDao {
    // Returns the same DAO instance on every call.
    return itemDaoLazy.value
  }
}
