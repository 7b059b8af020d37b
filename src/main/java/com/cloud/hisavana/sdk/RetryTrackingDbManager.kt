package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import com.google.gson.Gson

/** Reads the tracking requests kept for a retry (retry_tracking_table_room), oldest first. */
object RetryTrackingDbManager {
    private val gson = Gson()

    /** Opens the ad database if it is not open yet. */
    @JvmStatic
    fun ensureOpen() {
        HSRoomDatabase.getInstance()
    }

    /** The stored tracking requests, at most [limit] of them (all with null); a row that does not parse is left out. */
    @JvmStatic
    fun getAllTrackingBeans(limit: Int?): List<DiskTrackingBean> {
        val dao = HSRoomDatabase.getInstance().retryTrackingDao()
        val rows = if (limit == null) dao.queryAll() else dao.queryOldest(limit)
        return rows.mapNotNull { json ->
            runCatching { gson.fromJson(json, DiskTrackingBean::class.java) }.getOrNull()
        }
    }
}
