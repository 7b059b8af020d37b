package query

/** A query to run: its SQL text ([getFilePath]) and the values it binds into a program. */
interface SqlQuery {
    /** The SQL text. */
    fun getFilePath(): String

    /** Binds this query's values into [program]. */
    fun notifyListeners(program: SqlProgram?)
}
