package com.cloud.hisavana.sdk.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.cloud.hisavana.sdk.data.bean.inapp.DefaultAdDTO

/**
 * The default (fallback) ads of table default_ad_room, one row per creative and code seat. The
 * write statements are shared: a caller acquires one, binds it and releases it.
 */
class DefaultAdDao(@JvmField val database: RoomDatabase) {

    /** The same database, under the name some callers use. */
    @JvmField
    val db: RoomDatabase = database

    /** Deletes the ads of request versions older than the bound one. */
    @JvmField
    val deleteByVersionStatement: SharedSQLiteStatement = statement("DELETE FROM default_ad_room WHERE adRequestVersion < ?")

    /** Deletes the ads whose material file is the bound path. */
    @JvmField
    val filePathStatement: SharedSQLiteStatement = statement("DELETE FROM default_ad_room WHERE filePath = ?")

    private fun statement(sql: String): SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = sql
    }

    fun queryAll(): List<DefaultAdDTO> {
        database.assertNotSuspendingTransaction()
        val result = ArrayList<DefaultAdDTO>()
        database.query("SELECT * FROM default_ad_room", null).use { c ->
            while (c.moveToNext()) {
                val dto = DefaultAdDTO()
                dto.adCreativeId = c.getString(c.getColumnIndexOrThrow("adCreativeId"))
                dto.codeSeatId = c.getString(c.getColumnIndexOrThrow("codeSeatId"))
                dto.adType = c.getInt(c.getColumnIndexOrThrow("adType"))
                dto.firstPrice = c.getDouble(c.getColumnIndexOrThrow("firstPrice"))
                dto.adRequestVersion = c.getInt(c.getColumnIndexOrThrow("adRequestVersion"))
                dto.displayedTimes = c.getInt(c.getColumnIndexOrThrow("displayedTimes"))
                dto.displayedDate = c.getString(c.getColumnIndexOrThrow("displayedDate"))
                dto.startDate = c.getString(c.getColumnIndexOrThrow("startDate"))
                dto.endDate = c.getString(c.getColumnIndexOrThrow("endDate"))
                dto.showMaxOfDay = c.getInt(c.getColumnIndexOrThrow("showMaxOfDay"))
                dto.filePath = c.getString(c.getColumnIndexOrThrow("filePath"))
                dto.countryWhite = c.getString(c.getColumnIndexOrThrow("countryWhite"))
                dto.countryBlack = c.getString(c.getColumnIndexOrThrow("countryBlack"))
                dto.brandWhite = c.getString(c.getColumnIndexOrThrow("brandWhite"))
                dto.brandBlack = c.getString(c.getColumnIndexOrThrow("brandBlack"))
                dto.adBeanJson = c.getString(c.getColumnIndexOrThrow("adBeanJson"))
                result.add(dto)
            }
        }
        return result
    }

    fun deleteByCreativeId(adCreativeId: String, codeSeatId: String?) {
        write("DELETE FROM default_ad_room WHERE adCreativeId = ? AND codeSeatId = ?", adCreativeId, codeSeatId)
    }

    fun deleteByCodeSeatId(codeSeatId: String?) {
        write("DELETE FROM default_ad_room WHERE codeSeatId = ?", codeSeatId)
    }

    fun updateDisplayTimes(adCreativeId: String?, codeSeatId: String?, displayedTimes: Int, displayedDate: String?) {
        write(
            "UPDATE default_ad_room SET displayedTimes = ?, displayedDate = ? WHERE adCreativeId = ? AND codeSeatId = ?",
            displayedTimes, displayedDate, adCreativeId, codeSeatId
        )
    }

    /** The material files named after [key] ("key.0...") were removed, so their ads lose the path. */
    fun clearFilePath(key: String) {
        write("UPDATE default_ad_room SET filePath = '' WHERE filePath LIKE ? || '.0%'", key)
    }

    fun clear() {
        write("DELETE FROM default_ad_room")
    }

    /** One write in a transaction, its values bound in order (null as NULL). */
    private fun write(sql: String, vararg args: Any?) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        args.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Int -> statement.bindLong(i + 1, value.toLong())
                else -> statement.bindString(i + 1, value.toString())
            }
        }
        database.writeInTransaction(statement)
    }
}

/** Runs one compiled write inside a transaction and closes it. */
internal fun RoomDatabase.writeInTransaction(statement: SupportSQLiteStatement) {
    beginTransaction()
    try {
        statement.executeUpdateDelete()
        setTransactionSuccessful()
    } finally {
        endTransaction()
        statement.close()
    }
}
