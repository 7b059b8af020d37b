package debuglog

/** Log lines that report a flag's value. */
object Log {
    @JvmStatic
    fun logBoolean(msg: String, tag: String, value: Boolean, force: Boolean) {
        if (force) android.util.Log.i(tag, msg + value) else android.util.Log.d(tag, msg + value)
    }
}
