package unnamed

/** Told how an upload goes: its percentage, the file url at the end, a failure (code, text), or a cancel with the chunks done so far. */
interface UploadListener {
    fun onProgress(progress: Int)

    fun onSuccess(fileUrl: String)

    fun onError(code: Int, message: String)

    fun onCancel(uploadedCount: Int)
}
