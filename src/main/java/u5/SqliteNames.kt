package u5

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// The DAO query blocks run on the connection Room's performSuspending hands them; these are the
// names they use for the statement calls on that connection and its prepared statements.

/** Prepares [sql] on this connection. */
fun SQLiteConnection.c0(sql: String): SQLiteStatement = prepare(sql)

/** Binds NULL at [index] (positions start at 1). */
fun SQLiteStatement.g(index: Int) = bindNull(index)

/** Binds the text [value] at [index]. */
fun SQLiteStatement.i(index: Int, value: String) = bindText(index, value)

/** Binds the long [value] at [index]. */
fun SQLiteStatement.c(index: Int, value: Long) = bindLong(index, value)

/** Moves to the next row; false when there is none. */
fun SQLiteStatement.a0(): Boolean = step()

/** The text of column [index] in the current row. */
fun SQLiteStatement.P(index: Int): String = getText(index)
