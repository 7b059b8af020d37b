package sqlite

import android.database.sqlite.SQLiteDatabase

/**
 * One open framework database as the media helper hands it out: it keeps the wrapper in a holder
 * and reuses it while it wraps the same [database].
 */
class DatabaseWrapper(@JvmField val database: SQLiteDatabase)
