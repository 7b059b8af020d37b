package binding

import query.SqlProgram

/** Binds plain argument values into a program's placeholders. */
object ArgBinder {
    /**
     * Binds [args] in order to placeholders 1..n: null, integral numbers and booleans (1 or 0) as
     * longs, floats and doubles as doubles, byte arrays as blobs, strings as strings. No program or
     * no args binds nothing; any other value type is rejected.
     */
    @JvmStatic
    fun bind(program: SqlProgram?, args: Array<Any?>?) {
        if (program == null || args == null) return
        args.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> program.bindNull(index)
                is ByteArray -> program.bindBlob(index, arg)
                is Float -> program.bindDouble(index, arg.toDouble())
                is Double -> program.bindDouble(index, arg)
                is Long -> program.bindLong(index, arg)
                is Int -> program.bindLong(index, arg.toLong())
                is Short -> program.bindLong(index, arg.toLong())
                is Byte -> program.bindLong(index, arg.toLong())
                is String -> program.bindString(index, arg)
                is Boolean -> program.bindLong(index, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index. Supported types: null, ByteArray, Float, Double, Long, Int, Short, Byte, String, Boolean"
                )
            }
        }
    }
}
