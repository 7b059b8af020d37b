package androidx.room

import app.deferred.ClickReporter
import sqlite.SqlStatementWrapper

/**
 * The insert statement of one entity, as the app's DAOs write it: [h] gives the INSERT SQL and
 * [s] binds an entity's columns to it. The compiled statement is shared like the other write
 * statements (see [ClickReporter]).
 */
abstract class EntityInserter<T>(database: RoomDatabase) : ClickReporter(database) {

    /** The INSERT statement's SQL. */
    abstract fun h(): String

    /** Binds [entity]'s columns to [statement] in the order of [h]'s column list. */
    abstract fun s(statement: SqlStatementWrapper, entity: T)

    override fun createQuery(): String = h()

    /** Inserts [entity]. */
    fun insert(entity: T) {
        insertAndReturnId(entity)
    }

    /** Inserts [entity] and returns the new row's id (-1 when nothing was inserted). */
    fun insertAndReturnId(entity: T): Long {
        val statement = acquire()
        try {
            s(statement, entity)
            return statement.executeInsert()
        } finally {
            release(statement)
        }
    }
}
