package locks

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantLock

/**
 * The locks taken while a database file is opened: one in-process lock per path (shared by every
 * opener in the process) and, when asked for, a file lock next to the database that other
 * processes honour too.
 */
class DatabaseLock(path: String, processLock: Boolean) {

    @JvmField
    val lock: ReentrantLock = lockFor(path)

    @JvmField
    val fileLock: FileLease? = if (processLock) FileLease(File("$path.lck")) else null

    /** The file lock; it is held while its channel c is open, and closing c releases it. */
    class FileLease(private val lockFile: File) {
        @JvmField
        var c: FileChannel? = null

        fun g() {
            lockFile.parentFile?.mkdirs()
            val channel = FileOutputStream(lockFile).channel
            c = channel
            channel.lock()
        }
    }

    companion object {
        private val locks = HashMap<String, ReentrantLock>()

        private fun lockFor(path: String): ReentrantLock = synchronized(locks) {
            locks.getOrPut(path) { ReentrantLock() }
        }
    }
}
