package com.cloud.hisavana.sdk.database

import androidx.room.Room
import androidx.room.TransactionDatabase
import com.cloud.sdk.commonutil.util.ContextProvider

/**
 * The ad library's database: the default (fallback) ads, the tracking requests kept for a retry
 * and the impressions kept for attribution. One instance per process, built on first use.
 */
abstract class HSRoomDatabase : TransactionDatabase() {

    abstract fun defaultAdDao(): DefaultAdDao

    abstract fun retryTrackingDao(): RetryTrackingDao

    abstract fun attrImpressionDao(): AttrImpressionDao

    /** The default-ad table, which the maintenance task clears. */
    fun getDao(): DefaultAdDao = defaultAdDao()

    companion object {
        private const val NAME = "hisavana_room.db"

        @Volatile
        private var instance: HSRoomDatabase? = null

        /** A schema change rebuilds the file: its rows are caches the library fetches again. */
        @JvmStatic
        fun getInstance(): HSRoomDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(ContextProvider.getContext(), HSRoomDatabase::class.java, NAME)
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }

        @JvmStatic
        fun getDatabase(): HSRoomDatabase = getInstance()
    }
}
