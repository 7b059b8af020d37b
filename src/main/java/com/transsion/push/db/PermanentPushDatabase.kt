package com.transsion.push.db

import android.app.Application
import androidx.room.RoomDatabase

/**
 * The push module's own database ("permanent_database"), holding the permanent notification items.
 * One instance per process: getDatabase builds it on first use.
 */
abstract class PermanentPushDatabase : RoomDatabase() {

    abstract fun getPermanentItemDao(): PermanentItemDao

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: PermanentPushDatabase? = null

        /** Builds a new instance (with the push database's callbacks and fallback), not cached. */
        @JvmStatic
        fun buildDatabase(application: Application): PermanentPushDatabase =
            app.security.ImageHelper.buildPushDatabase(application)

        @JvmStatic
        fun getDatabase(application: Application): PermanentPushDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(application).also { INSTANCE = it }
            }
    }
}
