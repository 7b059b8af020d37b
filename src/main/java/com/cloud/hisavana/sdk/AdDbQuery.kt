package com.cloud.hisavana.sdk

import android.content.ContentValues
import android.net.Uri
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.ContextProvider
import com.cloud.hisavana.sdk.database.HisavanaContentProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the stored ads (table adList_room) are read and written: through the ad SDK's content
 * provider at [adListUri], each row's ad_bean column holding its ad as JSON. Show counts are
 * kept in memory per creative id.
 */
object AdDbQuery {
    @JvmField
    val showNumCache: MutableMap<String, Int> = ConcurrentHashMap()

    @JvmStatic
    val adListUri: Uri by lazy {
        Uri.parse("content://" + ContextProvider.getContext().packageName + ".hisavana.ad/adList_room")
    }

    @JvmStatic
    val uri: Uri
        get() = adListUri

    /** Stores the seat's ads; a failing provider is only logged. */
    @JvmStatic
    fun saveAds(codeSeatId: String?, ads: List<AdsDTO>?) {
        if (codeSeatId == null || ads.isNullOrEmpty()) return
        try {
            val values = ContentValues().apply { put("AdsData", androidx.work.CommonHelpers.D(ads)) }
            ContextProvider.getContext().contentResolver.insert(adListUri, values)
        } catch (e: Exception) {
            AdLogger.getInstance().w("AdDbHelper", "save ads error: " + e.message)
        }
    }

    /**
     * The seat's stored ads; offlineOnly keeps the offline ones, validOnly drops those shown as
     * often as allowed. Never null: a failing provider gives an empty list.
     */
    @JvmStatic
    fun queryAds(codeSeatId: String?, offlineOnly: Boolean, validOnly: Boolean): List<AdsDTO> {
        val result = ArrayList<AdsDTO>()
        if (codeSeatId == null) return result
        try {
            val selection = if (offlineOnly) "codeSeatId = ? AND is_offline_ad = ?" else "codeSeatId = ?"
            val args = if (offlineOnly) arrayOf(codeSeatId, "1") else arrayOf(codeSeatId)
            ContextProvider.getContext().contentResolver.query(adListUri, null, selection, args, null)?.use { c ->
                val column = c.getColumnIndex(HisavanaContentProvider.COLUMN_BEAN)
                while (column >= 0 && c.moveToNext()) {
                    val ad = androidx.work.CommonHelpers.j(c.getString(column), AdsDTO::class.java) as AdsDTO?
                    if (ad != null && (!validOnly || AdValidityPredicate(ad))) result.add(ad)
                }
            }
        } catch (e: Exception) {
            AdLogger.getInstance().w("AdDbHelper", "query ads error: " + e.message)
        }
        return result
    }
}
