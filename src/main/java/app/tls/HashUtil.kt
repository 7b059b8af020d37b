package app.tls

import hash.Md5Utils

/** Stable keys for cached resources: the MD5 of the text, as hex ("" for empty text). */
object HashUtil {
    @JvmStatic
    fun hash(text: String): String = Md5Utils.md5Hex(text) ?: ""
}
