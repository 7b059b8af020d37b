package com.transsion.subtitle_download.db

import android.app.Application
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util3.AppUtils

/**
 * The subtitle downloads' own database ("oneroom-subtitle-db", schema version 4), one instance per
 * process: creationCallback.getSubtitleDatabase builds it on first use and keeps it in INSTANCE.
 */
@Database(entities = [SubtitleDownloadTable::class], version = 4, exportSchema = false)
abstract class SubtitleDownloadDatabase : RoomDatabase() {

    abstract fun getSubtitleDownloadDao(): SubtitleDownloadDao

    /**
     * Brings an older st_download_table (the database's one table since version 1) up to the current
     * columns: every column the table lacks is added (nullable ones empty, number columns 0), so rows
     * already stored are kept.
     */
    private class AddMissingColumns(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val present = HashSet<String>()
            db.query("PRAGMA table_info(`st_download_table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) present.add(cursor.getString(nameIndex))
            }
            for ((name, type, notNull) in SubtitleDownloadDatabase_Impl.COLUMNS) {
                if (name in present) continue
                val definition = if (notNull) "$type NOT NULL DEFAULT 0" else type
                db.execSQL("ALTER TABLE `st_download_table` ADD COLUMN `$name` $definition")
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: SubtitleDownloadDatabase? = null

        /** Builds (once) and hands out the database. */
        @JvmField
        val creationCallback = AppUtils(0)

        @JvmField
        val MIGRATION_1_2: Migration = AddMissingColumns(1, 2)

        @JvmField
        val MIGRATION_2_3: Migration = AddMissingColumns(2, 3)

        @JvmField
        val MIGRATION_3_4: Migration = AddMissingColumns(3, 4)

        @JvmStatic
        fun getInstance(application: Application): SubtitleDownloadDatabase =
            creationCallback.getSubtitleDatabase(application)
    }
}
