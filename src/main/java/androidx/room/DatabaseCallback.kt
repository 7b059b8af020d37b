package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Told when the database is first created ([a]) and each time it is opened ([b]); a callback
 * overrides the events it needs. Room calls it as a [RoomDatabase.Callback].
 */
abstract class DatabaseCallback : RoomDatabase.Callback() {
    open fun a(db: SupportSQLiteDatabase) {}

    open fun b(db: SupportSQLiteDatabase) {}

    override fun onCreate(db: SupportSQLiteDatabase) {
        a(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        b(db)
    }
}
