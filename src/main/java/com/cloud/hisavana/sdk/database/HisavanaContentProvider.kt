package com.cloud.hisavana.sdk.database

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.tornetra.sdk.AdListEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The ad SDK's store of fetched ads (authority <package>.hisavana.ad, table adList_room), one row
 * ([AdListEntity]) per ad of a code seat: its creative id, price, request version, whether it is an
 * offline ad, and the ad itself as JSON in ad_bean. Insert and update take the ads as a JSON list in
 * AdsData and store each by code seat and creative id; a delete whose selection is a whole DELETE
 * statement runs it with the selection args bound.
 */
class HisavanaContentProvider : ContentProvider() {

    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = openHelper(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor = helper.readableDatabase.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        storeAds(values)
        return uri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        storeAds(values)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val db = helper.writableDatabase
        if (selection != null && selection.trimStart().startsWith("DELETE", ignoreCase = true)) {
            db.compileStatement(selection).use { statement ->
                selectionArgs?.forEachIndexed { i, arg -> statement.bindString(i + 1, arg) }
                return statement.executeUpdateDelete()
            }
        }
        return db.delete(TABLE, selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? = null

    /** Writes each ad of the AdsData list as its own row; answers how many were written. */
    private fun storeAds(values: ContentValues?): Int {
        val json = values?.getAsString(COLUMN_DATA) ?: return 0
        val ads: List<AdsDTO?> = gson.fromJson(json, adListType) ?: return 0
        val db = helper.writableDatabase
        var written = 0
        db.beginTransaction()
        try {
            for (ad in ads) {
                if (ad == null || ad.codeSeatId == null || ad.adCreativeId == null) continue
                val entity = AdListEntity(
                    0, ad.adCreativeId, ad.codeSeatId, null, ad.firstPrice, if (ad.isOfflineAd) 1 else 0,
                    ad.adRequestVer, gson.toJson(ad)
                )
                val row = ContentValues().apply {
                    put("ad_creative_id", entity.ad_creative_id)
                    put("codeSeatId", entity.codeSeatId)
                    put("file_path", entity.file_path)
                    put("price", entity.price)
                    put("is_offline_ad", entity.is_offline_ad)
                    put("ad_request_ver", entity.ad_request_ver)
                    put(COLUMN_BEAN, entity.ad_bean)
                }
                if (db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE) != -1L) written++
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return written
    }

    companion object {
        private const val TABLE = "adList_room"
        private const val COLUMN_DATA = "AdsData"
        /** The column of a row's ad as JSON. */
        const val COLUMN_BEAN = "ad_bean"
        private val gson = Gson()
        private val adListType = object : TypeToken<List<AdsDTO?>>() {}.type

        private fun openHelper(context: Context): SQLiteOpenHelper =
            object : SQLiteOpenHelper(context, "hisavana_ad_list.db", null, 1) {
                override fun onCreate(db: SQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `$TABLE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`ad_creative_id` TEXT, `codeSeatId` TEXT, `file_path` TEXT, `price` REAL, `is_offline_ad` INTEGER, " +
                            "`ad_request_ver` INTEGER, `$COLUMN_BEAN` TEXT, UNIQUE(`codeSeatId`, `ad_creative_id`))"
                    )
                }

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                }
            }

        /** Opens the SDK's own database ahead of the first ad request. */
        @JvmStatic
        fun initDatabase() {
            HSRoomDatabase.getInstance()
        }
    }
}
