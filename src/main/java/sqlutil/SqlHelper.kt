package sqlutil

import androidx.sqlite.SQLiteConnection

/** Runs one SQL statement that returns no rows (a PRAGMA, DDL ...) on a connection. */
object SqlHelper {
    @JvmStatic
    fun execSql(connection: SQLiteConnection, sql: String) {
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }
}
