/*
 * Room DAO that reads every permanent_item row in a suspend call.
 */
package com.transsion.push.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface PermanentItemDao {
    @Query("SELECT * FROM permanent_item")
    suspend fun getAll(): List<PermanentItem>?
}
