package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The ids of the files being uploaded; an upload that finishes takes its id out. */
class UploadRecordManager private constructor() {
    private val fileIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun add(fileId: String) {
        fileIds.add(fileId)
    }

    operator fun contains(fileId: String): Boolean = fileId in fileIds

    fun remove(fileId: String): Boolean = fileIds.remove(fileId)

    companion object {
        @JvmStatic
        val instance: UploadRecordManager by lazy { UploadRecordManager() }
    }
}
