package androidx.room

import android.content.Context
import androidx.room.migration.Migration

/**
 * The app's database builder: a file database (name) or, with no name, one held in memory. Its
 * settings are plain fields: d the open callbacks, i main-thread queries allowed, p migrations
 * required (when false a missing migration rebuilds the database), q that rebuild drops every
 * table. b() builds it through Room.
 */
class DatabaseBuilder<T : RoomDatabase>(
    private val context: Context,
    private val klass: Class<T>,
    private val name: String?
) {
    @JvmField
    val d: MutableList<RoomDatabase.Callback> = ArrayList()

    @JvmField
    var i: Boolean = false

    @JvmField
    var p: Boolean = true

    @JvmField
    var q: Boolean = false

    private val migrations = ArrayList<Migration>()

    /** Adds migrations (none is allowed). */
    fun a(vararg migration: Migration): DatabaseBuilder<T> {
        migrations.addAll(migration)
        return this
    }

    fun b(): T {
        val builder = if (name == null) {
            Room.inMemoryDatabaseBuilder(context, klass)
        } else {
            Room.databaseBuilder(context, klass, name)
        }
        if (migrations.isNotEmpty()) builder.addMigrations(*migrations.toTypedArray())
        if (i) builder.allowMainThreadQueries()
        if (!p) builder.fallbackToDestructiveMigration(q)
        for (callback in d) builder.addCallback(callback)
        return builder.build()
    }
}
