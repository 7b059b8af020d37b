/*
 * Declares the ad plan database's DAO accessors, its schema version, a shared instance slot and
 * the migrations that bring any file from version 1 up to 14. Each of the twelve steps from 1 to
 * 13 makes sure the plans table exists and then adds only the plan columns it still lacks, so one
 * step works whatever columns an older version left. The last step only creates the two newer
 * tables. All table DDL comes from MbAdDatabase_Impl's constants, so migrated files and new files
 * end up with the schema that is checked on open.
 */
package com.transsion.ad.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.sdk.SdkHelper
import com.transsion.ad.db.mcc.LocalMccDao
import com.transsion.ad.db.plan.MbAdPlansDao

/**
 * The ad plan database (file mb-ad-plans-db, built by SdkHelper.getDatabase with the migrations
 * below): the stored plans of table mb_ad_db_plans, the countries (local_mcc) and the PS-link
 * plans (ps_link_ad).
 */
abstract class MbAdDatabase : RoomDatabase() {

    /**
     * MbAdDatabase_Impl implements both DAO accessors, and each one makes its DAO once per
     * database object on the first call.
     */
    abstract fun plansDao(): MbAdPlansDao

    abstract fun localMccDao(): LocalMccDao

    companion object {
        /**
         * MbAdDatabase_Impl's open delegate passes this to Room, and the migrations below end at
         * 14, so raising it needs a migration that starts from 14.
         */
        const val VERSION = 14

        /** The database once built; SdkHelper.getDatabase builds it under [sdkHelper]'s lock. */
        @JvmField
        @Volatile
        var instance: MbAdDatabase? = null

        @JvmField
        val sdkHelper = SdkHelper()

        /** The plan columns after id, with their types; a step adds those an older file lacks. */
        private val PLAN_COLUMNS = listOf(
            "version" to "TEXT",
            "name" to "TEXT",
            "startTime" to "TEXT",
            "endTime" to "TEXT",
            "extraConfig" to "TEXT",
            "displayTimes" to "INTEGER",
            "showedTimes" to "INTEGER",
            "showDate" to "TEXT",
            "advertiserName" to "TEXT",
            "advertiserAvatar" to "TEXT",
            "advertiserAvatarPath" to "TEXT",
            "brand" to "TEXT",
            "denyBrand" to "TEXT",
            "model" to "TEXT",
            "denyModel" to "TEXT",
            "country" to "TEXT",
            "scenes" to "TEXT",
            "adSource" to "TEXT",
            "extAdSlot" to "TEXT",
            "adMaterialList" to "TEXT",
            "adPlanUpdateTime" to "TEXT",
            "sort" to "INTEGER",
            "adShowLevel" to "TEXT",
            "filterClientVersion" to "TEXT",
            "adPlanCreateTime" to "TEXT",
            "appStarDesc" to "TEXT",
            "appSizeDesc" to "TEXT",
            "ctxEnableExpr" to "TEXT",
            "ctxDisableExpr" to "TEXT",
            "ctxAttributeConfig" to "TEXT",
            "dispatchTimeStart" to "TEXT",
            "dispatchTimeEnd" to "TEXT",
            "extImage" to "TEXT",
            "bidEcpmCent" to "REAL",
            "ecpmCent" to "INTEGER",
            "isValid" to "INTEGER NOT NULL DEFAULT 0",
            "h5LinkPreload" to "INTEGER NOT NULL DEFAULT 0",
            "h5LinkOpenByCct" to "INTEGER NOT NULL DEFAULT 0",
            "countryCode" to "TEXT",
        )

        /**
         * step(5), for example, migrates 5 to 6. A chain from version 1 runs the same body twelve
         * times, and after the first run the later runs usually find nothing to add.
         */
        private fun step(from: Int): Migration = object : Migration(from, from + 1) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS leaves an existing table untouched. A missing table is created
                // with every current column, so the check below then finds nothing to add.
                db.execSQL(MbAdDatabase_Impl.CREATE_PLANS)
                val present = HashSet<String>()
                db.query("PRAGMA table_info(`mb_ad_db_plans`)").use { cursor ->
                    val nameIndex = cursor.getColumnIndex("name")
                    while (cursor.moveToNext()) present.add(cursor.getString(nameIndex))
                }
                for ((name, type) in PLAN_COLUMNS) {
                    // SQLite only lets ALTER TABLE add a NOT NULL column that has a non-null
                    // default, which is why the three flags carry DEFAULT 0. Existing rows get 0
                    // and the other new columns get NULL.
                    if (name !in present) db.execSQL("ALTER TABLE `mb_ad_db_plans` ADD COLUMN `$name` $type")
                }
            }
        }

        /**
         * Together these cover 1 to 2 through 12 to 13, and each is a separate object so a builder
         * can register the whole chain.
         */
        @JvmField val MIGRATION_1 = step(1)
        @JvmField val MIGRATION_2 = step(2)
        @JvmField val MIGRATION_3 = step(3)
        @JvmField val MIGRATION_4 = step(4)
        @JvmField val MIGRATION_5 = step(5)
        @JvmField val MIGRATION_6 = step(6)
        @JvmField val MIGRATION_7 = step(7)
        @JvmField val MIGRATION_8 = step(8)
        @JvmField val MIGRATION_9 = step(9)
        @JvmField val MIGRATION_10 = step(10)
        @JvmField val MIGRATION_11 = step(11)
        @JvmField val MIGRATION_12 = step(12)

        /** Version 14 adds the country table (local_mcc) and the PS-link plans (ps_link_ad). */
        @JvmField val MIGRATION_13: Migration = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps either table unchanged if the file already has it.
                db.execSQL(MbAdDatabase_Impl.CREATE_LOCAL_MCC)
                db.execSQL(MbAdDatabase_Impl.CREATE_PS_LINK_AD)
            }
        }
    }
}
