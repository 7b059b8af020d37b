package app.analytics

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.transsion.athena.data.AppIdData
import com.transsion.athena.data.model.DataTables
import com.transsion.ga.GaException
import p7.EventCallback

/**
 * The tracker's event store over [EventDbHelper]: app ids with their names and upload configs, and
 * the recorded events, which are dropped per app id once handled. Store failures come out as
 * [GaException].
 */
class EventRepository private constructor(context: Context) {

    val dbHelper: EventDbHelper = EventDbHelper(context.applicationContext ?: context)

    private fun tableName(table: DataTables.Table): String = when (table) {
        DataTables.Table.EVENTS -> EventDbHelper.TABLE_EVENTS
        DataTables.Table.APPID_CONFIG -> EventDbHelper.TABLE_APPID_CONFIG
    }

    private fun appIdValues(data: AppIdData): ContentValues = ContentValues().apply {
        put("app_id", data.appId)
        put("name", data.name)
    }

    @Throws(GaException::class)
    fun saveAppIdData(table: DataTables.Table, data: AppIdData?) {
        if (data == null) return
        try {
            dbHelper.writableDatabase.insertWithOnConflict(
                tableName(table), null, appIdValues(data), SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (e: Exception) {
            throw GaException("saveAppIdData failed", e)
        }
    }

    /** Saves every [AppIdData] of [list] in one transaction; other entries are skipped. */
    @Throws(GaException::class)
    fun saveAppIdDataList(table: DataTables.Table, list: List<*>?) {
        if (list.isNullOrEmpty()) return
        val db = try {
            dbHelper.writableDatabase
        } catch (e: Exception) {
            throw GaException("saveAppIdDataList failed", e)
        }
        db.beginTransaction()
        try {
            for (item in list) {
                if (item is AppIdData) {
                    db.insertWithOnConflict(tableName(table), null, appIdValues(item), SQLiteDatabase.CONFLICT_REPLACE)
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            throw GaException("saveAppIdDataList failed", e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Keeps [config] as the store's current upload config; with [updateDatabase] it is also
     * written (as JSON) to the config rows of every saved app id.
     */
    @Throws(GaException::class)
    fun saveConfig(table: DataTables.Table, config: Any?, updateDatabase: Boolean) {
        currentConfig = config
        if (!updateDatabase || config == null) return
        try {
            val values = ContentValues().apply { put("config", Gson().toJson(config)) }
            dbHelper.writableDatabase.update(tableName(table), values, null, null)
        } catch (e: Exception) {
            throw GaException("saveConfig failed", e)
        }
    }

    /** The config last passed to [saveConfig]. */
    @Volatile
    var currentConfig: Any? = null
        private set

    /**
     * Deletes the events of the given app ids (all events when [ids] is null). Running out of
     * memory on a large table is told to [listener] with the error's message instead of
     * crashing the tracker.
     */
    @Throws(GaException::class)
    fun deleteEvents(table: DataTables.Table, ids: List<Any?>?, listener: EventCallback?) {
        try {
            val db = dbHelper.writableDatabase
            if (ids == null) {
                db.delete(tableName(table), null, null)
                return
            }
            for (id in ids) {
                if (id == null) continue
                db.delete(tableName(table), "app_id = ?", arrayOf(id.toString()))
            }
        } catch (e: OutOfMemoryError) {
            listener?.handleEvent(e.message)
        } catch (e: Exception) {
            throw GaException("deleteEvents failed", e)
        }
    }

    companion object {
        @Volatile
        private var instance: EventRepository? = null

        @JvmStatic
        fun getInstance(context: Context): EventRepository =
            instance ?: synchronized(EventRepository::class.java) {
                instance ?: EventRepository(context).also { instance = it }
            }
    }
}
