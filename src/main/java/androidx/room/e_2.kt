package androidx.room

import android.content.Context

/** Starts the app's database builders. */
object e_2 {
    /** A builder of the database file name; a blank name is refused. */
    @JvmStatic
    fun <T : RoomDatabase> c(context: Context, klass: Class<T>, name: String): g0_2<T> {
        require(name.isNotBlank()) { "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder" }
        return g0_2(context, klass, name)
    }
}
