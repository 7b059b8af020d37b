/*
 * Supplies the concrete database. It holds DAOs built lazily over this instance, an open delegate
 * that creates, drops and checks the four tables, and an invalidation tracker and clear list over
 * the same names. On open, Room has the delegate create the tables in a new file, validate an
 * existing file against the expected column layouts, and start invalidation tracking. The table
 * names must stay the same in the CREATE constants, dropAllTables, the validation maps,
 * createInvalidationTracker and clearAllTables.
 */
package com.cloud.hisavana.sdk.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * The ad library's database as Room builds it: schema version 1 with default_ad_room,
 * retry_tracking_table_room, attr_impression_room and attr_click_room. d() compiles a statement and w() runs a
 * query, as the library's own row helpers call them.
 */
public class HSRoomDatabase_Impl : HSRoomDatabase() {

  /**
   * Each DAO is built once, on its first request, and is bound to this database. The default lazy
   * mode synchronizes that first creation across threads.
   */
  private val defaultAdDaoLazy: Lazy<DefaultAdDao> = lazy { DefaultAdDao(this) }

  private val retryTrackingDaoLazy: Lazy<RetryTrackingDao> = lazy { RetryTrackingDao(this) }

  private val attrImpressionDaoLazy: Lazy<AttrImpressionDao> = lazy { AttrImpressionDao(this) }

  /**
   * d and w only forward to compileStatement and query. The caller must close the statement or
   * cursor it gets back.
   */
  fun d(sql: String): SupportSQLiteStatement = compileStatement(sql)

  fun w(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor = query(query, signal)

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The same hash is passed as both the identity hash and the legacy hash. It is the value that
    // createAllTables stores in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      // This runs only for a new file. IF NOT EXISTS keeps a table that is already there instead
      // of failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_DEFAULT_AD)
        connection.execSQL(CREATE_RETRY_TRACKING)
        connection.execSQL(CREATE_ATTR_IMPRESSION)
        connection.execSQL(CREATE_ATTR_CLICK)
        // room_master_table keeps one row, id 42. INSERT OR REPLACE overwrites that row with the
        // hash instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      // Used when the schema is rebuilt destructively, as the fallback in getInstance allows.
      // room_master_table is not dropped here.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `default_ad_room`")
        connection.execSQL("DROP TABLE IF EXISTS `retry_tracking_table_room`")
        connection.execSQL("DROP TABLE IF EXISTS `attr_impression_room`")
        connection.execSQL("DROP TABLE IF EXISTS `attr_click_room`")
      }

      // No seed rows: a new file starts with all four tables empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts tracking on this connection so the tracker from createInvalidationTracker learns of
      // writes to its tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Before a migration, this removes any full-text-search sync triggers. None of the four
      // tables here is declared as a full-text table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order. Each Column gives name, type, NOT NULL, and position
      // in the primary key (0 means not part of it). For example, default_ad_room has adCreativeId
      // at 1 and codeSeatId at 2, matching PRIMARY KEY(adCreativeId, codeSeatId).
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsDefaultAd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDefaultAd.put("adCreativeId", TableInfo.Column("adCreativeId", "TEXT", true, 1, null, 1))
        _columnsDefaultAd.put("codeSeatId", TableInfo.Column("codeSeatId", "TEXT", true, 2, null, 1))
        _columnsDefaultAd.put("adType", TableInfo.Column("adType", "INTEGER", true, 0, null, 1))
        _columnsDefaultAd.put("firstPrice", TableInfo.Column("firstPrice", "REAL", true, 0, null, 1))
        _columnsDefaultAd.put("adRequestVersion", TableInfo.Column("adRequestVersion", "INTEGER", true, 0, null, 1))
        _columnsDefaultAd.put("displayedTimes", TableInfo.Column("displayedTimes", "INTEGER", true, 0, null, 1))
        _columnsDefaultAd.put("displayedDate", TableInfo.Column("displayedDate", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("showMaxOfDay", TableInfo.Column("showMaxOfDay", "INTEGER", true, 0, null, 1))
        _columnsDefaultAd.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("countryWhite", TableInfo.Column("countryWhite", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("countryBlack", TableInfo.Column("countryBlack", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("brandWhite", TableInfo.Column("brandWhite", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("brandBlack", TableInfo.Column("brandBlack", "TEXT", false, 0, null, 1))
        _columnsDefaultAd.put("adBeanJson", TableInfo.Column("adBeanJson", "TEXT", false, 0, null, 1))
        // ?.let { return it } stops at the first table that differs, so later tables are not read.
        validate(connection, "default_ad_room", _columnsDefaultAd)?.let { return it }

        val _columnsRetry: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // uuid alone is the key, so a second row with the same uuid conflicts with the first.
        _columnsRetry.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsRetry.put("tracking_data", TableInfo.Column("tracking_data", "TEXT", false, 0, null, 1))
        validate(connection, "retry_tracking_table_room", _columnsRetry)?.let { return it }

        val _columnsImpression: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // All four columns are NOT NULL here, as in CREATE_ATTR_IMPRESSION. A file where any of
        // them is nullable fails validation.
        _columnsImpression.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsImpression.put("pkg", TableInfo.Column("pkg", "TEXT", true, 0, null, 1))
        _columnsImpression.put("imp_ts", TableInfo.Column("imp_ts", "INTEGER", true, 0, null, 1))
        _columnsImpression.put("ad_creative_id", TableInfo.Column("ad_creative_id", "TEXT", true, 0, null, 1))
        validate(connection, "attr_impression_room", _columnsImpression)?.let { return it }

        // Besides _id, only ac_type and click_ts are NOT NULL. The five text columns may hold
        // NULL.
        val _columnsClick: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsClick.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
        _columnsClick.put("ac_type", TableInfo.Column("ac_type", "INTEGER", true, 0, null, 1))
        _columnsClick.put("pkg", TableInfo.Column("pkg", "TEXT", false, 0, null, 1))
        _columnsClick.put("dl_type", TableInfo.Column("dl_type", "TEXT", false, 0, null, 1))
        _columnsClick.put("codeSeatId", TableInfo.Column("codeSeatId", "TEXT", false, 0, null, 1))
        _columnsClick.put("click_ts", TableInfo.Column("click_ts", "INTEGER", true, 0, null, 1))
        _columnsClick.put("ad_creative_id", TableInfo.Column("ad_creative_id", "TEXT", false, 0, null, 1))
        validate(connection, "attr_click_room", _columnsClick)?.let { return it }
        // All four tables matched, so the open goes on.
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      /** A table whose columns, types or keys differ from these fails with both layouts listed. */
      private fun validate(connection: SQLiteConnection, table: String, columns: Map<String, TableInfo.Column>): RoomOpenDelegate.ValidationResult? {
        // Foreign keys and indices are expected as empty sets.
        val _info = TableInfo(table, columns, mutableSetOf(), mutableSetOf())
        val _existing = TableInfo.read(connection, table)
        if (_info.equals(_existing)) return null
        return RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$_info\n Found:\n$_existing")
      }
    }
    return _openDelegate
  }

  /**
   * The two empty maps declare no shadow tables and no views. The tracker watches only these four
   * table names.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "default_ad_room", "retry_tracking_table_room", "attr_impression_room", "attr_click_room")
  }

  /**
   * Empties the four listed tables. false states that they have no foreign keys to handle.
   */
  public override fun clearAllTables() {
    super.performClear(false, "default_ad_room", "retry_tracking_table_room", "attr_impression_room", "attr_click_room")
  }

  /**
   * Every DAO's list is empty: none of them needs a type converter.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    return mapOf(
      DefaultAdDao::class to emptyList(),
      RetryTrackingDao::class to emptyList(),
      AttrImpressionDao::class to emptyList()
    )
  }

  /**
   * No automatic migrations. A version change relies on the builder's migrations or, as in
   * getInstance, on a destructive rebuild.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  /**
   * Returns the same DAO on every call, through the lazy field.
   */
  override fun defaultAdDao(): DefaultAdDao = defaultAdDaoLazy.value

  override fun retryTrackingDao(): RetryTrackingDao = retryTrackingDaoLazy.value

  override fun attrImpressionDao(): AttrImpressionDao = attrImpressionDaoLazy.value

  companion object {
    /**
     * Must equal the hash that createAllTables writes into room_master_table.
     */
    const val IDENTITY_HASH = "d9a7357891e1ddb75d67016c840d0987"

    /**
     * The columns, types and key here must agree with the default_ad_room validation map. Changing
     * one without the other makes opening fail.
     */
    const val CREATE_DEFAULT_AD = "CREATE TABLE IF NOT EXISTS `default_ad_room` (`adCreativeId` TEXT NOT NULL, `codeSeatId` TEXT NOT NULL, `adType` INTEGER NOT NULL, `firstPrice` REAL NOT NULL, `adRequestVersion` INTEGER NOT NULL, `displayedTimes` INTEGER NOT NULL, `displayedDate` TEXT, `startDate` TEXT, `endDate` TEXT, `showMaxOfDay` INTEGER NOT NULL, `filePath` TEXT, `countryWhite` TEXT, `countryBlack` TEXT, `brandWhite` TEXT, `brandBlack` TEXT, `adBeanJson` TEXT, PRIMARY KEY(`adCreativeId`, `codeSeatId`))"

    const val CREATE_RETRY_TRACKING = "CREATE TABLE IF NOT EXISTS `retry_tracking_table_room` (`uuid` TEXT NOT NULL, `tracking_data` TEXT, PRIMARY KEY(`uuid`))"

    /**
     * AttrImpressionDao's nullif(?, 0) relies on AUTOINCREMENT here: a NULL _id gets a new id
     * larger than any used before.
     */
    const val CREATE_ATTR_IMPRESSION = "CREATE TABLE IF NOT EXISTS `attr_impression_room` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkg` TEXT NOT NULL, `imp_ts` INTEGER NOT NULL, `ad_creative_id` TEXT NOT NULL)"

    /**
     * attr_click_room is created, dropped, validated, tracked and cleared like the other tables.
     */
    const val CREATE_ATTR_CLICK = "CREATE TABLE IF NOT EXISTS `attr_click_room` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ac_type` INTEGER NOT NULL, `pkg` TEXT, `dl_type` TEXT, `codeSeatId` TEXT, `click_ts` INTEGER NOT NULL, `ad_creative_id` TEXT)"
  }
}
