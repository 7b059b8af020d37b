package unnamed

import android.os.Handler
import android.os.Looper
import com.lzy.okgo.db.UploadManager
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.base.Request
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A whole-file upload that can be paused and resumed: it sends [request] on a worker thread,
 * counts the bytes sent into its [progress] (also kept in the upload records under the tag), reads
 * the answer with the request's converter and tells the [ProgressCallback] on the main thread.
 * A pause cancels the call without reporting a failure; resume sends it again.
 */
class UploadRequest(val tag: String, private val request: Request<*, *>) {
    val progress = Progress().apply {
        tag = this@UploadRequest.tag
        url = request.getUrl()
    }
    private var callback: ProgressCallback<*>? = null

    @Volatile
    private var call: Call? = null

    fun setCallback(callback: ProgressCallback<*>): UploadRequest {
        this.callback = callback
        return this
    }

    /** Puts the upload in the records as waiting to start. */
    fun enqueue(): UploadRequest {
        if (progress.status != Progress.LOADING) {
            progress.status = Progress.WAITING
        }
        UploadManager.getInstance().replace(progress)
        return this
    }

    fun start() {
        synchronized(this) {
            if (progress.status == Progress.LOADING || progress.status == Progress.FINISH) return
            progress.status = Progress.LOADING
        }
        progress.exception = null
        post { callback<Any?>()?.onStart(progress) }
        TaskRegistry.executor.execute { send() }
    }

    fun resume() = start()

    fun pause() {
        synchronized(this) { progress.status = Progress.PAUSE }
        UploadManager.getInstance().replace(progress)
        call?.cancel()
    }

    /** Stops the upload for good: the call of [tag] is cancelled and nothing more is reported. */
    fun cancel(tag: String) {
        callback = null
        progress.status = Progress.NONE
        call?.cancel()
        HttpClient.getInstance().cancelTag(tag)
    }

    private fun send() {
        try {
            val built = request.buildRequest()
            val body = built.body
            val sent = if (body != null) built.newBuilder().method(built.method, CountingBody(body)).build() else built
            val newCall = request.getClient().newCall(sent)
            synchronized(this) {
                call = newCall
                if (progress.status != Progress.LOADING) newCall.cancel()
            }
            newCall.execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                @Suppress("UNCHECKED_CAST")
                val result = (request.getConverter() as com.lzy.okgo.convert.Converter<Any?>?)?.convertResponse(response)
                progress.status = Progress.FINISH
                progress.fraction = 1f
                UploadManager.getInstance().replace(progress)
                post { callback<Any?>()?.onResponse(result, progress) }
            }
        } catch (e: Throwable) {
            if (progress.status == Progress.PAUSE || progress.status == Progress.NONE) return
            progress.status = Progress.ERROR
            progress.exception = e
            UploadManager.getInstance().replace(progress)
            post { callback<Any?>()?.onFailure(progress) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> callback(): ProgressCallback<T>? = callback as ProgressCallback<T>?

    private fun post(action: () -> Unit) {
        MAIN.post(action)
    }

    /** Counts the bytes written into [progress] and reports each whole percent reached. */
    private inner class CountingBody(private val body: RequestBody) : RequestBody() {
        private var reportedPercent = -1

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            progress.totalSize = contentLength()
            progress.currentSize = 0
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    progress.addBytes(byteCount)
                    val percent = (progress.fraction * 100).toInt()
                    if (percent != reportedPercent) {
                        reportedPercent = percent
                        post { callback<Any?>()?.onProgress(progress) }
                    }
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }

    private companion object {
        val MAIN = Handler(Looper.getMainLooper())
    }
}
