package listener

/** A splash ad view's events: its material loaded or failed, and its interactive page's URL changed. */
interface SplashViewListener {
    fun onLoadSuccess()

    fun onLoadError()

    fun onUrlChanged(posId: String?)
}
