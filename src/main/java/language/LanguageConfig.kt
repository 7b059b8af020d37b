package language

/**
 * The content server's host that the radio detail requests send first, under the names this page
 * reads it by; it shares the one value of [config.CategoryConstants].
 */
object LanguageConfig {
    var languageCode: String
        get() = config.CategoryConstants.host
        set(value) {
            config.CategoryConstants.host = value
        }

    /** The default host (the "fm.server.url" property, else the app's server). */
    val defaultLanguage: String get() = config.CategoryConstants.defaultHost.value
}
