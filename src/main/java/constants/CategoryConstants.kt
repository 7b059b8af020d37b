package constants

/**
 * The content server's host that the FM API calls take as their first argument, under the names
 * these pages read it by. Every name shares the one value of [config.CategoryConstants]: empty
 * until first use, then filled from its default (the "fm.server.url" property, else the app's
 * server).
 */
object CategoryConstants {
    private val shared = config.CategoryConstants

    var host: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultHost: String get() = shared.defaultHost.value

    var cachedValue: String
        get() = host
        set(value) {
            host = value
        }
    val defaultValue: Lazy<String> get() = shared.defaultHost

    var token: String
        get() = host
        set(value) {
            host = value
        }
    val defaultToken: Lazy<String> get() = shared.defaultHost

    var id: String
        get() = host
        set(value) {
            host = value
        }
    val defaultId: Lazy<String> get() = shared.defaultHost

    var lang: String
        get() = host
        set(value) {
            host = value
        }
    val defaultLang: Lazy<String> get() = shared.defaultHost

    var serverId: String
        get() = host
        set(value) {
            host = value
        }
    val defaultServerId: Lazy<String> get() = shared.defaultHost

    var countryCode: String
        get() = host
        set(value) {
            host = value
        }
    val defaultCountryCode: String get() = defaultHost
}
