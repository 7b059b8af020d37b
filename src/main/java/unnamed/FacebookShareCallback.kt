package unnamed

/** Outcome of a share through the Facebook share dialog. */
interface FacebookShareCallback {
    fun onSuccess(postId: String?)

    fun onError(message: String?, throwable: Throwable?)

    fun onCancel()
}

/** The same outcome callback, as some pages name it. */
typealias FacebookShareListener = FacebookShareCallback
