package headers

/**
 * The content server's host the short-video requests send first, under the names this page reads
 * it by; it shares the one value of [config.CategoryConstants].
 */
object HttpHeader {
    var token: String
        get() = config.CategoryConstants.host
        set(value) {
            config.CategoryConstants.host = value
        }

    /** The default host (the "fm.server.url" property, else the app's server). */
    val storedToken: String get() = config.CategoryConstants.defaultHost.value
}
