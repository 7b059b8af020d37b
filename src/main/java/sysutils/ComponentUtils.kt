package sysutils

/** Small system helpers: read a system property, write bytes as lower-case hex. */
object ComponentUtils {
    private val HEX = "0123456789abcdef".toCharArray()

    /** The value of a system property (e.g. "ro.tranos.version"), or "" when it is unset or unreadable. */
    @JvmStatic
    fun getSystemProperty(key: String): String = try {
        val properties = Class.forName("android.os.SystemProperties")
        properties.getMethod("get", String::class.java, String::class.java).invoke(null, key, "") as String? ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val out = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            out[i * 2] = HEX[v ushr 4]
            out[i * 2 + 1] = HEX[v and 0x0F]
        }
        return String(out)
    }
}
