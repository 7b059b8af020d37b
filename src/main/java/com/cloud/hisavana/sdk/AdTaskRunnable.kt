/*
 * Applies one storage change for a single ad on the calling thread, chosen by the action code.
 * Show-count updates, single-ad deletes and offline purges go through the content resolver at
 * AdDbQuery.adListUri, and their failures are logged, not thrown. Impressions go straight to the
 * Room impression DAO, and errors there are not caught, so they leave run.
 */
package com.cloud.hisavana.sdk

import android.content.ContentValues
import android.text.TextUtils
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import com.cloud.hisavana.sdk.database.HSRoomDatabase_Impl
import com.cloud.sdk.commonutil.util.ContextProvider
import app.preferences.AdxPreferencesHelper

/**
 * Runs one task for the ad, picked by action: 1 updates the show count, 2
 * deletes this ad, 3 deletes older offline ads, and any other value records an impression.
 */
class AdTaskRunnable(
    val ad: AdsDTO,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            1 -> {
                try {
                    val adCreativeId = ad.adCreativeId
                    if (!TextUtils.isEmpty(adCreativeId)) {
                        // This count is shared and keyed by creative id. A known id is
                        // incremented: a cached 3 becomes 4, and the ad's showNum is set to 4. An
                        // unseen id is stored with the ad's current showNum, unchanged.
                        val cacheShowNum: MutableMap<String, Int> = AdDbQuery.showNumCache
                        if (cacheShowNum.containsKey(adCreativeId)) {
                            val showNum = (cacheShowNum[adCreativeId] ?: 0) + 1
                            cacheShowNum[adCreativeId] = showNum
                            ad.showNum = showNum
                        } else {
                            cacheShowNum[adCreativeId] = ad.showNum
                        }
                    }
                } catch (e: Exception) {
                }

                // The update runs even when the cache step threw or the creative id was empty, so
                // the row is written with whatever showNum the ad holds.
                val list = arrayListOf(ad)
                val contentValues = ContentValues().apply {
                    put("AdsData", androidx.work.CommonHelpers.D(list))
                }

                try {
                    ContextProvider.getContext().contentResolver.update(AdDbQuery.adListUri, contentValues, null, null)
                } catch (e: java.lang.Exception) {
                    val logger = AdLogger.getInstance()
                    androidx.media3.common.ReportHelpers.w(e, StringBuilder("updateShowTimes "), logger, "AdDbHelper")
                }
            }

            2 -> {
                try {
                    // The order must match the placeholders: seat id first, then creative id.
                    val selectionArgs = arrayOf<String?>(ad.codeSeatId, ad.adCreativeId)
                    val selection =
                        "DELETE FROM adList_room WHERE codeSeatId = ? AND ad_creative_id = ?"
                    ContextProvider.getContext().contentResolver.delete(AdDbQuery.adListUri, selection, selectionArgs)
                } catch (e: java.lang.Exception) {
                    val logger = AdLogger.getInstance()
                    androidx.media3.common.ReportHelpers.w(e, StringBuilder("delete ad error: "), logger, "AdDbHelper")
                }
            }

            3 -> {
                try {
                    // Removes this seat's offline rows with an older request version. For an ad at
                    // version 5, rows at 4 or below are deleted and rows at 5 stay.
                    val selectionArgs = arrayOf<String?>(
                        ad.codeSeatId,
                        ad.adRequestVer.toString(),
                        "1"
                    )
                    val selection =
                        "DELETE FROM adList_room WHERE codeSeatId = ? AND ad_request_ver < ? AND is_offline_ad = ? "
                    ContextProvider.getContext().contentResolver.delete(AdDbQuery.adListUri, selection, selectionArgs)
                } catch (e: java.lang.Exception) {
                    val logger = AdLogger.getInstance()
                    androidx.media3.common.ReportHelpers.w(e, StringBuilder("delete ad error: "), logger, "AdDbHelper")
                }
            }

            else -> {
                val dao = HSRoomDatabase.getInstance().attrImpressionDao()
                // A null or blank packageName falls back to psPackageName, which may itself be
                // null.
                val packageName = if (ad.packageName?.isNotBlank() == true) {
                    ad.packageName
                } else {
                    ad.psPackageName
                }
                val adCreativeId = ad.adCreativeId
                // The time is taken when this task runs, not when the ad was shown.
                val currentTimeMillis = System.currentTimeMillis()
                val entity = AttrImpressionEntity(0, packageName, currentTimeMillis, adCreativeId)
                // Insert inside a Room transaction on the DAO's database
                val database = dao.database as HSRoomDatabase_Impl
                database.b()
                database.c()
                try {
                    // y() is reached only when the insert returns normally. s() in the finally
                    // runs on both paths, so a throwing insert still reaches s() before the
                    // exception leaves run.
                    dao.insertionAdapter.insert(entity)
                    database.y()
                } finally {
                    database.s()
                }
            }
        }
    }
}
