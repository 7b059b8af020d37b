package unnamed

import com.lzy.okgo.model.Progress

/**
 * Follows one whole-file upload ([UploadRequest]) of the given tag: its start, the bytes sent,
 * the server's answer read into T, or the failure (in the progress' exception). Called on the
 * main thread.
 */
abstract class ProgressCallback<T>(val tag: String) {
    abstract fun onStart(progress: Progress?)

    abstract fun onProgress(progress: Progress?)

    abstract fun onResponse(res: T?, progress: Progress?)

    abstract fun onFailure(progress: Progress?)
}
