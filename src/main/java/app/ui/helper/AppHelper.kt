package app.ui.helper

/**
 * The five parts the retry interceptor is built from, by position: its delegate interceptor, the
 * shared failure counter, the host map, the downgrade state and the network group.
 */
class AppHelper(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
)
