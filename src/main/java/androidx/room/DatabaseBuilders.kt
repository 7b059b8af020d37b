package androidx.room

import android.content.Context

/** Starts the app's database builders. */
object DatabaseBuilders {
    /** A builder of the database file name; a blank name is refused. */
    @JvmStatic
    fun <T : RoomDatabase> c(context: Context, klass: Class<T>, name: String): DatabaseBuilder<T> {
        require(name.isNotBlank()) { "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder" }
        return DatabaseBuilder(context, klass, name)
    }
}
