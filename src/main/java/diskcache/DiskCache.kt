package diskcache

import java.io.File

/**
 * A cache of files on disk, [valueCount] files per entry, under [directory]. An edit ends through
 * [completeEdit]: a successful one makes the entry's written files its clean files.
 */
interface DiskCache {
    val directory: File

    val valueCount: Int

    fun completeEdit(editor: Any, success: Boolean)

    companion object {
        @JvmStatic
        fun completeEdit(cache: DiskCache, editor: Any, success: Boolean) {
            cache.completeEdit(editor, success)
        }
    }
}
