package diskcache

import java.io.File

/**
 * One entry of a [DiskCache]: its files, whether it has been written completely once (readable)
 * and the editor now writing it, if any.
 */
class CacheEntry(@JvmField val cleanFiles: Array<File>) {
    @JvmField
    var readable = false

    @JvmField
    var currentEditor: Any? = null
}
