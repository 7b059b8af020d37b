package app.analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

/**
 * The tracker's event store file: the recorded events (one row per event, keyed by the app id
 * that recorded it) and each app id's name and upload config.
 */
class EventDbHelper(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    /** The store's file, deleted as a whole when the tracker's data is wiped. */
    val databaseFile: File = context.getDatabasePath(NAME)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_EVENTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "app_id INTEGER NOT NULL, event TEXT, created_at INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_APPID_CONFIG (app_id INTEGER PRIMARY KEY, " +
                "name TEXT, config TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_EVENTS")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_APPID_CONFIG")
        onCreate(db)
    }

    companion object {
        const val NAME = "athena_events.db"
        const val VERSION = 1
        const val TABLE_EVENTS = "events"
        const val TABLE_APPID_CONFIG = "appid_config"
    }
}
