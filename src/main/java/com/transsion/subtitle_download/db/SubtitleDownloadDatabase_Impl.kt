/*
 * Room's concrete database for SubtitleDownloadDatabase. It hands out one lazily built
 * SubtitleDownloadDao_Impl and points the open delegate, the invalidation tracker and
 * clearAllTables at the single table st_download_table. It declares no type converters, auto
 * migrations or migration specs. COLUMNS lists the table's columns, and both the open delegate and
 * the AddMissingColumns migrations read it.
 */
package com.transsion.subtitle_download.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.transsion.push.db.TableOpenDelegate
import kotlin.reflect.KClass

/** The database class Room builds for [SubtitleDownloadDatabase] (schema version 4, one table). */
class SubtitleDownloadDatabase_Impl : SubtitleDownloadDatabase() {

    /**
     * There is one DAO per database instance, built on the first getSubtitleDownloadDao call and
     * reused after that.
     */
    private val daoLazy = lazy { SubtitleDownloadDao_Impl(this) }

    override fun getSubtitleDownloadDao(): SubtitleDownloadDao = daoLazy.value

    override fun createOpenDelegate() = SchemaDelegate(this)

    /**
     * Only st_download_table is tracked, with no shadow tables and no views.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), TABLE)

    override fun clearAllTables() {
        // Deletes the rows of st_download_table, the only table this database has.
        super.performClear(false, TABLE)
    }

    override fun getRequiredTypeConverterClasses() =
        mutableMapOf<KClass<*>, List<KClass<*>>>(SubtitleDownloadDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses() = mutableSetOf<KClass<out AutoMigrationSpec>>()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>) =
        mutableListOf<Migration>()

    /** st_download_table, keyed by id and resourceStreamType. */
    class SchemaDelegate(database: RoomDatabase) : TableOpenDelegate(database, 4, TABLE, COLUMNS, 2)

    /**
     * COLUMNS drives AddMissingColumns. A column added here with its SQL type and NOT NULL flag is
     * added to older tables when those migrations run, and NOT NULL columns get a default of 0.
     * The same column must also be added to the DAO's SQL, to bindRow and to readRow.
     */
    companion object {
        const val TABLE = "st_download_table"

        /** The table's columns in order: name, SQL type, NOT NULL. */
        @JvmField
        val COLUMNS: List<Triple<String, String, Boolean>> = listOf(
            Triple("id", "TEXT", false),
            Triple("resourceStreamType", "INTEGER", true),
            Triple("resourceId", "TEXT", false),
            Triple("lan", "TEXT", false),
            Triple("lanName", "TEXT", false),
            Triple("url", "TEXT", false),
            Triple("size", "INTEGER", false),
            Triple("delay", "INTEGER", false),
            Triple("downloads", "INTEGER", false),
            Triple("type", "INTEGER", true),
            Triple("postId", "TEXT", false),
            Triple("subtitleName", "TEXT", false),
            Triple("subjectId", "TEXT", false),
            Triple("ep", "INTEGER", true),
            Triple("se", "INTEGER", true),
            Triple("resolution", "INTEGER", true),
            Triple("subjectName", "TEXT", false),
            Triple("status", "INTEGER", true),
            Triple("fileCharsetName", "TEXT", false),
            Triple("path", "TEXT", false),
            Triple("zipPath", "TEXT", false),
            Triple("taskId", "TEXT", false),
            Triple("failCount", "INTEGER", true),
            Triple("ugcVideoId", "TEXT", false),
            Triple("ugcVideoCollectionId", "TEXT", false),
            Triple("ops", "TEXT", false)
        )
    }
}
