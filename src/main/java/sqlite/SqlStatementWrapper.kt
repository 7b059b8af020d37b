package sqlite

import androidx.sqlite.db.SupportSQLiteStatement

/** A compiled statement of the app's databases, handed out by the shared statement holders. */
class SqlStatementWrapper(private val statement: SupportSQLiteStatement) :
    SupportSQLiteStatement by statement
