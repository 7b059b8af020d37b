package com.transsion.syvanix.db

import androidx.room.InvalidationTracker
import com.transsion.push.db.TableOpenDelegate

/**
 * The database class Room builds for [SyvaNixDatabase]: schema version 1, the one table
 * favorite_state keyed by subjectId. No DAO, type converter or auto migration, so Room's
 * defaults (none) stand.
 */
class SyvaNixDatabase_Impl : SyvaNixDatabase() {

    override fun createOpenDelegate(): TableOpenDelegate = object : TableOpenDelegate(
        this@SyvaNixDatabase_Impl, 1, FAVORITE_STATE,
        // name, SQL type, NOT NULL
        listOf(
            Triple("subjectId", "TEXT", true), Triple("favoriteNum", "TEXT", false),
            Triple("hasFavorite", "INTEGER", true), Triple("favoriteTime", "TEXT", false)
        ),
        1
    ) {}

    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), FAVORITE_STATE)

    override fun clearAllTables() = super.performClear(false, FAVORITE_STATE)

    private companion object {
        const val FAVORITE_STATE = "favorite_state"
    }
}
