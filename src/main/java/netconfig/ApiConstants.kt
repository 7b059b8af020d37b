package netconfig

/** The content server's address the API client is built on. */
object ApiConstants {
    /** The "fm.server.url" property when set, else the app's server. */
    val baseUrl: String get() = config.CategoryConstants.defaultHost.value
}
