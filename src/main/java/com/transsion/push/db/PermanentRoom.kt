/*
 * App-wide access to the permanent push database, plus a helper that reads every stored item.
 */
package com.transsion.push.db

import com.blankj.utilcode.util.Utils

object PermanentRoom {
    val database by lazy { PermanentPushDatabase.getDatabase(Utils.getApp()) }

    suspend fun getAll(): List<PermanentItem> {
        val application = Utils.getApp()
        // Double-checked creation of the shared database instance
        val db = PermanentPushDatabase.INSTANCE ?: synchronized(PermanentPushDatabase) {
            PermanentPushDatabase.INSTANCE
                ?: PermanentPushDatabase.buildDatabase(application).also { PermanentPushDatabase.INSTANCE = it }
        }
        // A null DAO result becomes an empty list, so callers never receive null.
        return db.getPermanentItemDao().getAll() ?: emptyList()
    }

}
