/*
 * Stores tracking beans in a Room table and resends them, following each bean's `next` link.
 * `resendTrackingBean` deletes and skips beans that have used up their retries. It stops and
 * clears `isTracking` when the network check fails. Otherwise it pairs the bean with this manager
 * in an `AppCallbackHub` and sends it. `addTrackingBean` trims the table when it is large, then
 * looks up the bean's uuid and queues a save only when no row matches.
 */
package com.cloud.hisavana.sdk.manager

import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import androidx.media3.common.ReportHelpers
import androidx.work.CommonHelpers
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.impl.model.KindAction
import ads.util.AppCallbackHub
import com.cloud.hisavana.sdk.AdLayoutHelper
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.SaveTrackingTask
import com.cloud.hisavana.sdk.SplashLock
import com.cloud.hisavana.sdk.TrackingCallback
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import com.cloud.hisavana.sdk.database.HSRoomDatabase_Impl
import com.cloud.sdk.commonutil.util.TaskExecutor
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class RetryTrackingManager {

    /**
     * Shared flag; this class only ever sets it to false, when the network check fails.
     */
    @JvmField
    val isTracking = AtomicBoolean(false)

    /**
     * Beans whose retryTimes has reached this value are deleted instead of resent, e.g. retryTimes
     * 2 is deleted while 1 is sent again.
     */
    @JvmField
    val maxRetryTimes = 2
    fun resendTrackingBean(trackingBean: DiskTrackingBean?) {
        AdLogger.getInstance().d(TAG, "tracking $trackingBean")
        trackingBean ?: return
        if (trackingBean.retryTimes.get() >= maxRetryTimes) {
            deleteTrackingBean(trackingBean)
            // Moves straight on to the next bean in the chain, recursing once for each exhausted
            // bean in a row.
            resendTrackingBean(trackingBean.next)
            return
        }
        if (!NetStateManager.checkNetworkState(true)) {
            isTracking.set(false)
            AdLogger.getInstance().d(TAG, "tracking,net is not ok")
            return
        }
        // The holder gets both the bean and this manager, and the callback or scheduling step
        // works through it.
        val taskHolder = AppCallbackHub(trackingBean, this)
        resend(trackingBean, taskHolder)
    }

    private fun resend(diskTrackingBean: DiskTrackingBean, holder: AppCallbackHub) {
        AdLogger.getInstance().d("TrackingManager", "resendUrl ")
        // With no URL there is nothing to send, so the holder is asked to schedule the next
        // tracking directly.
        if (TextUtils.isEmpty(diskTrackingBean.trackingUrl)) {
            holder.scheduleNextTracking()
        } else {
            val callback = TrackingCallback(diskTrackingBean, holder)
            AdLayoutHelper.sendTracking(diskTrackingBean, null, diskTrackingBean.trackingUrl, callback)
        }
    }

    companion object {
        /**
         * One instance, created when the companion object is initialised and shared by all
         * callers.
         */
        @JvmField
        val instance = RetryTrackingManager()

        @JvmStatic
        fun addTrackingBean(bean: DiskTrackingBean) {
            AdLogger.getInstance().d(TAG, "addTrackingBean $bean")
            // Trim the oldest records once the table holds too many
            try {
                val list = HSRoomDatabase.getInstance().retryTrackingDao().queryAll()
                // At 500 or more rows the table is cut back to 400, e.g. 520 rows give count 120
                // and 499 rows give 0.
                val count = if (list.size >= 500) list.size - 400 else 0
                AdLogger.getInstance().e(
                    DB_TAG,
                    "deleteTrackingBeanToSafeSpace count : $count,query?.count : ${list.size} "
                )
                if (count > 0) {
                    val uuids = ArrayList<String?>()
                    for (oldBean in SplashLock.queryTrackingBeans(count)) {
                        uuids.add(oldBean.uuid)
                    }
                    // Rows are removed by the uuids of the beans that queryTrackingBeans returned,
                    // so a bean with a null uuid adds a null entry.
                    SplashLock.deleteByUuids(uuids)
                }
            } catch (e: Exception) {
                ReportHelpers.D(e, StringBuilder("deleteTrackingBeanToSafeSpace "), AdLogger.getInstance(), DB_TAG)
            }
            val md5 = bean.uuid ?: ""
            var temp: DiskTrackingBean? = null
            var cursor: Cursor? = null
            try {
                val query = SimpleSQLiteQuery(
                    "SELECT tracking_data FROM retry_tracking_table_room WHERE uuid = ?",
                    arrayOf(md5)
                )
                cursor = (HSRoomDatabase.getInstance().retryTrackingDao().database as HSRoomDatabase_Impl)
                    .w(query, null)
                // Only the first matching row is read, and only when the result has at least one
                // column.
                if (cursor.moveToNext() && cursor.columnCount > 0) {
                    val columnIndex = cursor.getColumnIndex("tracking_data")
                    if (columnIndex >= 0) {
                        val data = cursor.getString(columnIndex)
                        if (!TextUtils.isEmpty(data)) {
                            temp = CommonHelpers.k(DiskTrackingBean::class.java, data) as DiskTrackingBean?
                        }
                    }
                }
            } catch (e: Exception) {
                AdLogger.getInstance().e(DB_TAG, "queryByMd5 " + Log.getStackTraceString(e))
            } finally {
                // Closes the cursor even when the query or parsing throws.
                cursor?.close()
            }
            // Only store the bean when no record with the same uuid exists
            if (temp == null) {
                try {
                    // A failure to submit the save is logged, and the bean is then not stored.
                    TaskExecutor.execute(SaveTrackingTask(bean, 2))
                } catch (e: Exception) {
                    ReportHelpers.D(e, StringBuilder("saveTrackingBean "), AdLogger.getInstance(), DB_TAG)
                }
            }
        }

        @JvmStatic
        fun deleteTrackingBean(bean: DiskTrackingBean?) {
            bean ?: return
            try {
                // Deletes by a one-element uuid array, and a database error is logged rather than
                // thrown.
                HSRoomDatabase.getInstance().retryTrackingDao().deleteByUuid(arrayOf(bean.uuid))
            } catch (e: Exception) {
                ReportHelpers.D(e, StringBuilder("deleteByUUID "), AdLogger.getInstance(), DB_TAG)
            }
        }

        private const val TAG = "RetryTrackingManager"
        private const val DB_TAG = "RetryTrackingDbManager"
    }
}
