/*
 * Turns exceptions whose message is a numeric error code into specific security, argument or state
 * exceptions with readable messages, keeping the original as their cause.
 */
package app.security.errors

object ErrorMapper {

    // The message of an IllegalStateException carries a numeric error code
    @JvmStatic
    fun mapException(e: Exception): Exception {
        if (e is IllegalStateException) {
            // A null or non-numeric message becomes 0, which matches no case, so e comes back
            // unchanged; a message of "-203" instead gives SecurityException("time over!") with e
            // as its cause.
            val code = e.message?.toIntOrNull() ?: 0
            // Codes absent from the table, such as -205, also fall through and return e itself.
            return when (code) {
                -201 -> SecurityException("SDK authorization code invalid!!", e)
                -200 -> SecurityException("Must call configure method first to supply SDK authorization code!!", e)
                -203 -> SecurityException("time over!", e)
                -202 -> SecurityException("id not match!", e)
                -204 -> SecurityException("License changed!", e)
                -211 -> SecurityException("illegal access to persist storage!", e)
                -302 -> IllegalArgumentException("specified key already exists!!", e)
                -301 -> IllegalArgumentException("specified key not exist!!", e)
                -300 -> IllegalArgumentException("specified key type not correct!!", e)
                -303 -> IllegalStateException("illegal use to persist storage!! you must remove previous one before reuse it", e)
                -304 -> IllegalStateException("incorrect size of aad[\${Byte.MIN_VALUE} - \${Byte.MAX_VALUE}", e)
                -210 -> SecurityException("illegal access due to password error!", e)
                -1000 -> IllegalStateException("something went wrong!!", e)
                -100 -> IllegalArgumentException("incorrect argument size!", e)
                -101 -> IllegalArgumentException("incorrect argument type!", e)
                -1 -> RuntimeException("", e)
                else -> e
            }
        } else {
            return e
        }
    }

}
