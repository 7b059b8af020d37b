package u5

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// The DAO query blocks run on the connection Room's performSuspending hands them; these are the
// names they use for that connection, its prepared statements and the statement calls.

typealias a_2 = SQLiteConnection

typealias c_2 = SQLiteStatement

/** Prepares [sql] on this connection. */
fun a_2.c0(sql: String): c_2 = prepare(sql)

/** Binds NULL at [index] (positions start at 1). */
fun c_2.g(index: Int) = bindNull(index)

/** Binds the text [value] at [index]. */
fun c_2.i(index: Int, value: String) = bindText(index, value)

/** Binds the long [value] at [index]. */
fun c_2.c(index: Int, value: Long) = bindLong(index, value)

/** Moves to the next row; false when there is none. */
fun c_2.a0(): Boolean = step()

/** The text of column [index] in the current row. */
fun c_2.P(index: Int): String = getText(index)
