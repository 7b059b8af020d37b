/*
 * Logs database lifecycle callbacks, and databaseType picks the logger, tag and message, so one
 * callback class serves several databases. Method a logs a creation message with the database path
 * and never calls the superclass. Method b logs only for some types and otherwise hands off to the
 * superclass.
 */
package com.transsion.base.download.db

import android.util.Log
import androidx.room.DatabaseCallback
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.ad.db.MbAdDatabase
import logger.AppLogger
import download.report.AppLog
import app.support.AppLogUtils

// Each value of databaseType stands for one database whose callbacks log under their own tag.
class MultiDatabaseCallback(
    @JvmField val databaseType: Int
) : DatabaseCallback() {

    override fun a(db: SupportSQLiteDatabase) {
        // Types 0 to 4 each use their own logger and tag. Type 5 logs nothing, and any other
        // value, negative ones included, falls through to the history_db tag.
        when (databaseType) {
            0 -> {
                AppLog.e("download_db", "create ${db.path}", true)
            }
            1 -> {
                Log.e(
                    "PUSH_SHOW",
                    "PermanentPushDatabase --> buildDatabase --> onCreate --> db_name is = ${db.path}"
                )
            }
            2 -> {
                AppLogUtils.logWarning(
                    "ORSubtitle_d",
                    "SubtitleDownloadDataBase --> getInstance() --> buildDatabase() --> onCreate() --> db_name is = ${db.path}",
                    true
                )
            }
            3 -> {
                AppLogger.d("${MbAdDatabase::class.simpleName} --> getInstance() --> buildDatabase() --> onCreate() --> db.path = ${db.path}")
            }
            4 -> {
                SdkHelpers.y("create ", db.path, "voice_download", true)
            }
            5 -> {
            }
            else -> {
                SdkHelpers.y("create ", db.path, "history_db", true)
            }
        }
    }

    override fun b(db: SupportSQLiteDatabase) {
        // Only types 2 and 3 log here, and type 5 does nothing. These three skip super.b, while
        // every other type, including 0, 1 and 4, runs only the superclass behaviour.
        when (databaseType) {
            2 -> {
                AppLogUtils.logWarning(
                    "ORSubtitle_d",
                    "SubtitleDownloadDataBase --> getInstance() --> buildDatabase() --> onOpen()",
                    true
                )
            }
            3 -> {
                AppLogger.d("${MbAdDatabase::class.simpleName} --> getInstance() --> buildDatabase() --> onOpen()")
            }
            5 -> {
            }
            else -> {
                super.b(db)
            }
        }
    }
}
