package com.transsion.syvanix.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The short-video module's database ("or-short-tv-db"), one instance per process: the service
 * provider's getDatabase builds it on first use and keeps it in [instance]. It holds the favourite
 * state of the subjects (SyvaNixFavoriteStateBean).
 */
@Database(entities = [SyvaNixFavoriteStateBean::class], version = 1, exportSchema = false)
abstract class SyvaNixDatabase : RoomDatabase() {

    companion object {
        @Volatile
        @JvmField
        var instance: SyvaNixDatabase? = null
    }
}
