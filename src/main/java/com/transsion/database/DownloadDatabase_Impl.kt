/*
 * Builds and opens the Room database for DownloadDatabase at schema version 6. The companion's
 * TABLES map drives every step: it supplies the CREATE statements run on a fresh file, the tables
 * dropped, cleared and watched for changes, and the expected columns checked on open. columnsOf
 * parses those expected columns back out of each CREATE statement. The three DAOs share this
 * database and are each built on first access.
 */
package com.transsion.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.LiveStreamDao
import unnamed.LiveStreamDao_Impl
import unnamed.TransLanguageDao
import unnamed.TransLanguageDao_Impl
import unnamed.UploadFileDao
import unnamed.UploadFileDao_Impl

/**
 * [DownloadDatabase] as Room builds it: schema version 6 (the last of its migrations) with the
 * tables its migrations and entities name: the kept episodes (livestreaminfo_table,
 * LiveStreamInfo), the kept albums (albumidbean_table), the chunks of uploads
 * (upload_file_info_table, ChunkInfo) and the app-text translations (trans_language_table,
 * TransLanguage). Each DAO is made on its first use.
 */
public class DownloadDatabase_Impl : DownloadDatabase() {

  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to the getter still build a
   * single DAO bound to this database.
   */
  private val liveStreamDaoLazy: Lazy<LiveStreamDao> = lazy { LiveStreamDao_Impl(this) }

  private val uploadFileDaoLazy: Lazy<UploadFileDao> = lazy { UploadFileDao_Impl(this) }

  private val transLanguageDaoLazy: Lazy<TransLanguageDao> = lazy { TransLanguageDao_Impl(this) }

  override fun getLiveStreamDao(): LiveStreamDao = liveStreamDaoLazy.value

  override fun getUploadFileDao(): UploadFileDao = uploadFileDaoLazy.value

  override fun getTransLanguageDao(): TransLanguageDao = transLanguageDaoLazy.value

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The identity hash is passed as both the current and the legacy hash. Room checks it against
    // the hash stored in the file before using the schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // TABLES is a linked map, so the tables are created in the order they are declared.
        for (create in TABLES.values) {
          connection.execSQL(create)
        }
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores this schema's identity hash so a later open can tell whether the file matches
        // this version of the schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the tables in TABLES are dropped. The room_master_table row stays.
        for (table in TABLES.keys) {
          connection.execSQL("DROP TABLE IF EXISTS `$table`")
        }
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Opening the database starts the change tracking that createInvalidationTracker set up
        // for the four tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      /** Each table must have the columns (types, NOT NULL, primary key) of its CREATE statement. */
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Validation stops at the first table whose expected columns differ from what SQLite
        // reports. Its result names that table and prints both the expected and the found
        // descriptions.
        for ((table, create) in TABLES) {
          // Only columns are compared: foreign keys and indices are given as empty sets, since no
          // CREATE statement declares any.
          val _info = TableInfo(table, columnsOf(create), mutableSetOf(), mutableSetOf())
          val _existing = TableInfo.read(connection, table)
          if (!_info.equals(_existing)) {
            return RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$_info\n Found:\n$_existing")
          }
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // The two maps are empty, so no shadow tables or views are tracked, only the four tables
    // themselves.
    return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES.keys.toTypedArray())
  }

  public override fun clearAllTables() {
    // false tells Room that no table here has foreign keys, so the clear does not have to defer
    // foreign key checks.
    super.performClear(false, *TABLES.keys.toTypedArray())
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Each DAO needs no type converters.
    return mapOf(LiveStreamDao::class to emptyList(), UploadFileDao::class to emptyList(), TransLanguageDao::class to emptyList())
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  companion object {
    // Written into room_master_table when the tables are created, and compared on every open.
    const val IDENTITY_HASH = "3a488b7369509af5e69fd8c9d13fc816"

    /** The CREATE statement of each table, by name. */
    val TABLES: Map<String, String> = linkedMapOf(
      "livestreaminfo_table" to "CREATE TABLE IF NOT EXISTS `livestreaminfo_table` (`isShows` INTEGER NOT NULL, `isRecorded` INTEGER NOT NULL, `isFmRecorded` INTEGER NOT NULL, `live_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationName` TEXT, `isLike` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `station` REAL NOT NULL, `ps` TEXT, `isPlaying` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `countryId` TEXT, `subTitle` TEXT, `pubDate` TEXT, `durationText` TEXT, `leaveProgress` TEXT, `playIngProgress` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `serialNum` INTEGER NOT NULL, `resourceUrl` TEXT, `resourceImgUrl` TEXT, `albumItemId` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `createTime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `size` INTEGER NOT NULL, `collectFlag` INTEGER NOT NULL, `albumUrl` TEXT, `albumCount` INTEGER NOT NULL, `updateCount` INTEGER NOT NULL, `author` TEXT, `categoryId` INTEGER NOT NULL, `multiItemType` INTEGER NOT NULL, `dateStr` TEXT, `albumName` TEXT, `fmNo` TEXT, `id` INTEGER NOT NULL, `categoryName` TEXT, `isLoading` INTEGER NOT NULL, `albumItemName` TEXT, `addType` INTEGER NOT NULL, `stepNum` INTEGER NOT NULL, `albumItemTitle` TEXT, `bookId` INTEGER NOT NULL, `phrase` TEXT, `isBible` INTEGER NOT NULL, `imgUrl` TEXT, `pubTime` INTEGER NOT NULL, `my_verses` TEXT, `arTitle` TEXT, `hlsUrl` TEXT, `bitRate` TEXT, `recommandDesc` TEXT, `dataFromType` INTEGER NOT NULL, `countryName` TEXT, `isSelect` INTEGER NOT NULL, `midHlsUrl` TEXT, `midBitRate` TEXT, `topTitle` TEXT, `playDate` INTEGER NOT NULL, `onlineRadioId` INTEGER NOT NULL, `showFlag` INTEGER NOT NULL, `offlineUrl` TEXT, `downloadstatus` INTEGER NOT NULL, `downloadtype` INTEGER NOT NULL, `isLiveUpdate` INTEGER NOT NULL, `isFromAlarm` INTEGER NOT NULL, `filePath` TEXT, `playType` INTEGER NOT NULL, `notifyTitle` TEXT, `cacheUrl` TEXT, `htmlUrl` TEXT)",
      "albumidbean_table" to "CREATE TABLE IF NOT EXISTS `albumidbean_table` (`albumId` INTEGER NOT NULL, `albumName` TEXT, `albumUrl` TEXT, `my_albumitemids` TEXT, `size` INTEGER NOT NULL, `albumCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `updatetime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, PRIMARY KEY(`albumId`))",
      "upload_file_info_table" to "CREATE TABLE IF NOT EXISTS `upload_file_info_table` (`file_id` TEXT NOT NULL, `chunk` INTEGER NOT NULL, `start_position` INTEGER NOT NULL, `size` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `file_url` TEXT NOT NULL, `upload_progress` REAL NOT NULL, PRIMARY KEY(`file_id`))",
      "trans_language_table" to "CREATE TABLE IF NOT EXISTS `trans_language_table` (`id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `org_text` TEXT NOT NULL, `des_text` TEXT NOT NULL, `version` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    )

    /** The columns a CREATE statement above declares: `name` TYPE [PRIMARY KEY ...] [NOT NULL], and a PRIMARY KEY(`name`) clause. */
    private fun columnsOf(create: String): Map<String, TableInfo.Column> {
      // Takes the text between the first "(" and the last ")" and splits it on ", " into one part
      // per column or clause. For albumidbean_table, the last part is "PRIMARY KEY(`albumId`)".
      val parts = create.substring(create.indexOf('(') + 1, create.lastIndexOf(')')).split(", ")
      // A table-level key clause gives the key column's name, for example "albumId". Tables
      // without such a clause, like livestreaminfo_table, get null here.
      val key = parts.firstOrNull { it.startsWith("PRIMARY KEY(") }?.substringAfter('`')?.substringBefore('`')
      val columns = LinkedHashMap<String, TableInfo.Column>()
      for (part in parts.filter { it.startsWith("`") }) {
        val name = part.substringAfter('`').substringBefore('`')
        // For "`live_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", the text after the last
        // backtick is trimmed to "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL". Cutting that at the
        // first space leaves "INTEGER".
        val type = part.substringAfterLast('`').trim().substringBefore(' ')
        // A column is a key either when a PRIMARY KEY(...) clause names it or when it carries
        // PRIMARY KEY inline, as live_id does. Each table has one key column, so key position 1 is
        // enough.
        val primaryKey = name == key || part.contains("PRIMARY KEY")
        columns[name] = TableInfo.Column(name, type, part.endsWith("NOT NULL"), if (primaryKey) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
      }
      return columns
    }
  }
}
