package unnamed

import java.io.File

/** Whole-file text reads (UTF-8). */
object FileIoUtils {
    /** The file's text, "" when it is missing or unreadable. */
    @JvmStatic
    fun readString(path: String): String {
        return try {
            File(path).readText(Charsets.UTF_8)
        } catch (e: java.io.IOException) {
            ""
        }
    }
}
