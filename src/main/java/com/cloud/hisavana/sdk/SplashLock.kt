package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.database.HSRoomDatabase

/**
 * The lock the ad callbacks share (AdCallbackHandler.lock). Its companion reads and trims the
 * tracking requests kept for a retry, oldest first.
 */
class SplashLock {

    companion object {
        /** The [count] oldest stored tracking requests; a row that does not parse is left out. */
        @JvmStatic
        fun queryTrackingBeans(count: Int): List<DiskTrackingBean> =
            RetryTrackingDbManager.getAllTrackingBeans(count)

        @JvmStatic
        fun deleteByUuids(uuids: List<String?>) {
            HSRoomDatabase.getInstance().retryTrackingDao().deleteByUuid(uuids.toTypedArray())
        }
    }
}
