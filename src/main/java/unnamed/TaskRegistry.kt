package unnamed

import com.lzy.okgo.request.base.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The whole-file uploads ([UploadRequest]) under way, by tag, and the threads they are sent on. */
class TaskRegistry private constructor() {
    private val tasks = ConcurrentHashMap<String, UploadRequest>()

    fun get(tag: String): UploadRequest? = tasks[tag]

    fun remove(tag: String): UploadRequest? = tasks.remove(tag)

    companion object {
        private val shared by lazy { TaskRegistry() }

        internal val executor: ExecutorService by lazy { Executors.newFixedThreadPool(3) }

        @JvmStatic
        fun getInstance(): TaskRegistry = shared

        /** The upload of [tag]: the one registered already, else a new one sending [request]. */
        @JvmStatic
        fun create(tag: String, request: Request<*, *>): UploadRequest =
            shared.tasks.getOrPut(tag) { UploadRequest(tag, request) }
    }
}
