/*
 * Room's implementation of MbAdDatabase: an open delegate that creates, drops and checks the three
 * tables, plus the invalidation tracker, clear-all and lazily made DAOs over the same tables. On a
 * new file, createAllTables runs the CREATE_* constants and stores the identity hash. After
 * migrations, onValidateSchema compares each live table with the expected columns and reports the
 * first table that differs. MbAdDatabase's migrations use the same CREATE_* constants, so changing
 * a table means keeping the DDL, the expected columns here and PLAN_COLUMNS in agreement.
 */
package com.transsion.ad.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.transsion.ad.db.mcc.LocalMccDao
import com.transsion.ad.db.plan.MbAdPlansDao
import kotlin.reflect.KClass

/** The ad plan database as Room builds it: schema version 14, tables mb_ad_db_plans, local_mcc and ps_link_ad. */
public class MbAdDatabase_Impl : MbAdDatabase() {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still make one DAO, which is
   * bound to this database.
   */
  private val plansDaoLazy: Lazy<MbAdPlansDao> = lazy {
    MbAdPlansDao(this)
  }

  private val localMccDaoLazy: Lazy<LocalMccDao> = lazy {
    LocalMccDao(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The current and legacy identity hashes are the same value.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(MbAdDatabase.VERSION, IDENTITY_HASH, IDENTITY_HASH) {
      // Room calls this only for a file that has no schema yet. Migrated files get their tables
      // from MbAdDatabase's migrations instead.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_PLANS)
        connection.execSQL(CREATE_LOCAL_MCC)
        connection.execSQL(CREATE_PS_LINK_AD)
        // Room reads the row with id 42 in room_master_table on later opens to confirm that the
        // file matches this schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      // This drops the three data tables when Room rebuilds the file from scratch, and
      // createAllTables then recreates them empty.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `mb_ad_db_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `local_mcc`")
        connection.execSQL("DROP TABLE IF EXISTS `ps_link_ad`")
      }

      // Nothing is inserted after creation, so every table starts empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // This starts change tracking on the connection, so observers of the three tables are told
        // of writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room's standard cleanup of full-text-search sync triggers, run before any migration
        // changes the tables.
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs here after migrating; onValidateSchema does the check.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      /** Only the id column is the key; every other column is plain (NOT NULL for the three flags). */
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The Column arguments are name, type, notNull, primary-key position (0 means not part of
        // the key), default and origin. For example, id is nullable TEXT at key position 1,
        // matching CREATE_PLANS.
        val _columnsPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlans.put("id", TableInfo.Column("id", "TEXT", false, 1, null, 1))
        _columnsPlans.put("version", TableInfo.Column("version", "TEXT", false, 0, null, 1))
        _columnsPlans.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsPlans.put("startTime", TableInfo.Column("startTime", "TEXT", false, 0, null, 1))
        _columnsPlans.put("endTime", TableInfo.Column("endTime", "TEXT", false, 0, null, 1))
        _columnsPlans.put("extraConfig", TableInfo.Column("extraConfig", "TEXT", false, 0, null, 1))
        _columnsPlans.put("displayTimes", TableInfo.Column("displayTimes", "INTEGER", false, 0, null, 1))
        _columnsPlans.put("showedTimes", TableInfo.Column("showedTimes", "INTEGER", false, 0, null, 1))
        _columnsPlans.put("showDate", TableInfo.Column("showDate", "TEXT", false, 0, null, 1))
        _columnsPlans.put("advertiserName", TableInfo.Column("advertiserName", "TEXT", false, 0, null, 1))
        _columnsPlans.put("advertiserAvatar", TableInfo.Column("advertiserAvatar", "TEXT", false, 0, null, 1))
        _columnsPlans.put("advertiserAvatarPath", TableInfo.Column("advertiserAvatarPath", "TEXT", false, 0, null, 1))
        _columnsPlans.put("brand", TableInfo.Column("brand", "TEXT", false, 0, null, 1))
        _columnsPlans.put("denyBrand", TableInfo.Column("denyBrand", "TEXT", false, 0, null, 1))
        _columnsPlans.put("model", TableInfo.Column("model", "TEXT", false, 0, null, 1))
        _columnsPlans.put("denyModel", TableInfo.Column("denyModel", "TEXT", false, 0, null, 1))
        _columnsPlans.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
        _columnsPlans.put("scenes", TableInfo.Column("scenes", "TEXT", false, 0, null, 1))
        _columnsPlans.put("adSource", TableInfo.Column("adSource", "TEXT", false, 0, null, 1))
        _columnsPlans.put("extAdSlot", TableInfo.Column("extAdSlot", "TEXT", false, 0, null, 1))
        _columnsPlans.put("adMaterialList", TableInfo.Column("adMaterialList", "TEXT", false, 0, null, 1))
        _columnsPlans.put("adPlanUpdateTime", TableInfo.Column("adPlanUpdateTime", "TEXT", false, 0, null, 1))
        _columnsPlans.put("sort", TableInfo.Column("sort", "INTEGER", false, 0, null, 1))
        _columnsPlans.put("adShowLevel", TableInfo.Column("adShowLevel", "TEXT", false, 0, null, 1))
        _columnsPlans.put("filterClientVersion", TableInfo.Column("filterClientVersion", "TEXT", false, 0, null, 1))
        _columnsPlans.put("adPlanCreateTime", TableInfo.Column("adPlanCreateTime", "TEXT", false, 0, null, 1))
        _columnsPlans.put("appStarDesc", TableInfo.Column("appStarDesc", "TEXT", false, 0, null, 1))
        _columnsPlans.put("appSizeDesc", TableInfo.Column("appSizeDesc", "TEXT", false, 0, null, 1))
        _columnsPlans.put("ctxEnableExpr", TableInfo.Column("ctxEnableExpr", "TEXT", false, 0, null, 1))
        _columnsPlans.put("ctxDisableExpr", TableInfo.Column("ctxDisableExpr", "TEXT", false, 0, null, 1))
        _columnsPlans.put("ctxAttributeConfig", TableInfo.Column("ctxAttributeConfig", "TEXT", false, 0, null, 1))
        _columnsPlans.put("dispatchTimeStart", TableInfo.Column("dispatchTimeStart", "TEXT", false, 0, null, 1))
        _columnsPlans.put("dispatchTimeEnd", TableInfo.Column("dispatchTimeEnd", "TEXT", false, 0, null, 1))
        _columnsPlans.put("extImage", TableInfo.Column("extImage", "TEXT", false, 0, null, 1))
        _columnsPlans.put("bidEcpmCent", TableInfo.Column("bidEcpmCent", "REAL", false, 0, null, 1))
        _columnsPlans.put("ecpmCent", TableInfo.Column("ecpmCent", "INTEGER", false, 0, null, 1))
        // isValid and the two h5 flags are the only NOT NULL plan columns, matching CREATE_PLANS
        // and the NOT NULL entries in PLAN_COLUMNS.
        _columnsPlans.put("isValid", TableInfo.Column("isValid", "INTEGER", true, 0, null, 1))
        _columnsPlans.put("h5LinkPreload", TableInfo.Column("h5LinkPreload", "INTEGER", true, 0, null, 1))
        _columnsPlans.put("h5LinkOpenByCct", TableInfo.Column("h5LinkOpenByCct", "INTEGER", true, 0, null, 1))
        _columnsPlans.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0, null, 1))
        // The two empty sets mean the table is expected to have no foreign keys and no indices.
        val _infoPlans = TableInfo("mb_ad_db_plans", _columnsPlans, mutableSetOf(), mutableSetOf())
        // TableInfo.read reads the table as it really is on this connection, and equals compares
        // it with the expected layout.
        val _existingPlans: TableInfo = TableInfo.read(connection, "mb_ad_db_plans")
        if (!_infoPlans.equals(_existingPlans)) {
          // Returning false makes Room fail the open with this text, which shows the expected and
          // found layouts one after the other.
          return RoomOpenDelegate.ValidationResult(false, """
              |mb_ad_db_plans(com.transsion.ad.db.plan.MbAdDbPlans).
              | Expected:
              |""".trimMargin() + _infoPlans + """
              |
              | Found:
              |""".trimMargin() + _existingPlans)
        }
        val _columnsLocalMcc: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // local_mcc's id is a NOT NULL integer key, matching the AUTOINCREMENT column in
        // CREATE_LOCAL_MCC.
        _columnsLocalMcc.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocalMcc.put("Country", TableInfo.Column("Country", "TEXT", false, 0, null, 1))
        _columnsLocalMcc.put("Mcc", TableInfo.Column("Mcc", "TEXT", false, 0, null, 1))
        _columnsLocalMcc.put("Iso", TableInfo.Column("Iso", "TEXT", false, 0, null, 1))
        _columnsLocalMcc.put("CountryCode", TableInfo.Column("CountryCode", "TEXT", false, 0, null, 1))
        val _infoLocalMcc = TableInfo("local_mcc", _columnsLocalMcc, mutableSetOf(), mutableSetOf())
        val _existingLocalMcc: TableInfo = TableInfo.read(connection, "local_mcc")
        if (!_infoLocalMcc.equals(_existingLocalMcc)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |local_mcc(com.transsion.ad.db.mcc.LocalMcc).
              | Expected:
              |""".trimMargin() + _infoLocalMcc + """
              |
              | Found:
              |""".trimMargin() + _existingLocalMcc)
        }
        val _columnsPsLinkAd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // ps_link_ad's id has no AUTOINCREMENT, and rank, showedTimes and clickedTimes are also
        // NOT NULL, as in CREATE_PS_LINK_AD.
        _columnsPsLinkAd.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPsLinkAd.put("nonId", TableInfo.Column("nonId", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("adSource", TableInfo.Column("adSource", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("extAdSlot", TableInfo.Column("extAdSlot", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, 1))
        _columnsPsLinkAd.put("psPlanId", TableInfo.Column("psPlanId", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("psLinkAdInfoStr", TableInfo.Column("psLinkAdInfoStr", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("psInfoJson", TableInfo.Column("psInfoJson", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("updateTimestamp", TableInfo.Column("updateTimestamp", "INTEGER", false, 0, null, 1))
        _columnsPsLinkAd.put("showMax", TableInfo.Column("showMax", "INTEGER", false, 0, null, 1))
        _columnsPsLinkAd.put("clickMax", TableInfo.Column("clickMax", "INTEGER", false, 0, null, 1))
        _columnsPsLinkAd.put("showHours", TableInfo.Column("showHours", "TEXT", false, 0, null, 1))
        _columnsPsLinkAd.put("showedTimes", TableInfo.Column("showedTimes", "INTEGER", true, 0, null, 1))
        _columnsPsLinkAd.put("clickedTimes", TableInfo.Column("clickedTimes", "INTEGER", true, 0, null, 1))
        _columnsPsLinkAd.put("showDate", TableInfo.Column("showDate", "TEXT", false, 0, null, 1))
        val _infoPsLinkAd = TableInfo("ps_link_ad", _columnsPsLinkAd, mutableSetOf(), mutableSetOf())
        val _existingPsLinkAd: TableInfo = TableInfo.read(connection, "ps_link_ad")
        if (!_infoPsLinkAd.equals(_existingPsLinkAd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ps_link_ad(com.transsion.ad.db.pslink.PsLinkAdPlan).
              | Expected:
              |""".trimMargin() + _infoPsLinkAd + """
              |
              | Found:
              |""".trimMargin() + _existingPsLinkAd)
        }
        // Reached only when all three tables match their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so only the three named tables are tracked for changes.
    return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "mb_ad_db_plans", "local_mcc", "ps_link_ad")
  }

  public override fun clearAllTables() {
    // false means that no foreign keys are declared, so Room can clear the three tables without
    // foreign-key handling.
    super.performClear(false, "mb_ad_db_plans", "local_mcc", "ps_link_ad")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Neither DAO needs a type converter.
    return mapOf(MbAdPlansDao::class to emptyList(), LocalMccDao::class to emptyList())
  }

  /**
   * There are no auto-migrations, so every upgrade runs through the hand-written migrations in
   * MbAdDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  public override fun plansDao(): MbAdPlansDao = plansDaoLazy.value

  public override fun localMccDao(): LocalMccDao = localMccDaoLazy.value

  companion object {
    /**
     * Stored in room_master_table when the file is created and compared by Room on open, so it has
     * to change along with any schema change.
     */
    const val IDENTITY_HASH = "d022dcd8a3f2872a1635dcf797b40da3"

    /**
     * Shared by createAllTables and every step migration. Its column names, types and NOT NULL
     * marks must match onValidateSchema and PLAN_COLUMNS.
     */
    const val CREATE_PLANS = "CREATE TABLE IF NOT EXISTS `mb_ad_db_plans` (`id` TEXT, `version` TEXT, `name` TEXT, `startTime` TEXT, `endTime` TEXT, `extraConfig` TEXT, `displayTimes` INTEGER, `showedTimes` INTEGER, `showDate` TEXT, `advertiserName` TEXT, `advertiserAvatar` TEXT, `advertiserAvatarPath` TEXT, `brand` TEXT, `denyBrand` TEXT, `model` TEXT, `denyModel` TEXT, `country` TEXT, `scenes` TEXT, `adSource` TEXT, `extAdSlot` TEXT, `adMaterialList` TEXT, `adPlanUpdateTime` TEXT, `sort` INTEGER, `adShowLevel` TEXT, `filterClientVersion` TEXT, `adPlanCreateTime` TEXT, `appStarDesc` TEXT, `appSizeDesc` TEXT, `ctxEnableExpr` TEXT, `ctxDisableExpr` TEXT, `ctxAttributeConfig` TEXT, `dispatchTimeStart` TEXT, `dispatchTimeEnd` TEXT, `extImage` TEXT, `bidEcpmCent` REAL, `ecpmCent` INTEGER, `isValid` INTEGER NOT NULL, `h5LinkPreload` INTEGER NOT NULL, `h5LinkOpenByCct` INTEGER NOT NULL, `countryCode` TEXT, PRIMARY KEY(`id`))"

    /**
     * AUTOINCREMENT makes SQLite assign each new row an id that is higher than any id used before,
     * so ids are not reused.
     */
    const val CREATE_LOCAL_MCC = "CREATE TABLE IF NOT EXISTS `local_mcc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Country` TEXT, `Mcc` TEXT, `Iso` TEXT, `CountryCode` TEXT)"

    /**
     * Created both on a new file and by the 13 to 14 migration.
     */
    const val CREATE_PS_LINK_AD = "CREATE TABLE IF NOT EXISTS `ps_link_ad` (`id` INTEGER NOT NULL, `nonId` TEXT, `adSource` TEXT, `extAdSlot` TEXT, `rank` INTEGER NOT NULL, `psPlanId` TEXT, `psLinkAdInfoStr` TEXT, `psInfoJson` TEXT, `updateTimestamp` INTEGER, `showMax` INTEGER, `clickMax` INTEGER, `showHours` TEXT, `showedTimes` INTEGER NOT NULL, `clickedTimes` INTEGER NOT NULL, `showDate` TEXT, PRIMARY KEY(`id`))"
  }
}
