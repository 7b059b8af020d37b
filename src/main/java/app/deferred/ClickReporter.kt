package app.deferred

import androidx.room.RoomDatabase
import sqlite.SqlStatementWrapper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One write statement of a dao, compiled once and shared: [prepare] hands it out (or a fresh
 * one while it is in use), [release] gives it back for the next write.
 */
abstract class ClickReporter(protected val database: RoomDatabase) {

    private val inUse = AtomicBoolean(false)

    private val shared: SqlStatementWrapper by lazy { compile() }

    /** The SQL of the statement. */
    abstract fun createQuery(): String

    private fun compile(): SqlStatementWrapper {
        database.assertNotMainThread()
        return SqlStatementWrapper(database.compileStatement(createQuery()))
    }

    fun prepare(): SqlStatementWrapper =
        if (inUse.compareAndSet(false, true)) shared else compile()

    /** The same as [prepare]. */
    fun acquire(): SqlStatementWrapper = prepare()

    fun release(statement: SqlStatementWrapper) {
        if (statement === shared) inUse.set(false)
    }
}
