package unzip

/** Told when an unzip of downloaded material has finished: whether the files were extracted. */
interface UnzipCallback {
    fun onUnzipResult(success: Boolean)
}
