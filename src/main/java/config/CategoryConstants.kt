package config

/**
 * The content server's host that every FM API call takes as its "host" argument. It is empty
 * until first use, when callers fill it from the default: the system property "fm.server.url"
 * (which the tests and the start command point at a local server), else the app's server.
 * The page code reads the same host under several names; they all share this one value.
 */
object CategoryConstants {

    private const val DEFAULT_SERVER = "https://fmradio.server.example"

    var host: String = ""

    val defaultHost: Lazy<String> = lazy { System.getProperty("fm.server.url") ?: DEFAULT_SERVER }

    /** The host a request carries: an empty one is first filled from the default. */
    @JvmStatic
    fun requestHost(): String = host.ifEmpty { defaultHost.value.also { host = it } }

    var categoryId: String
        get() = host
        set(value) {
            host = value
        }
    val categoryIdLazy: Lazy<String> get() = defaultHost
    val lazyCategoryId: Lazy<String> get() = defaultHost
    val defaultCategoryId: Lazy<String> get() = defaultHost

    var cachedId: String
        get() = host
        set(value) {
            host = value
        }
    val idLazy: Lazy<String> get() = defaultHost
    val defaultId: String get() = defaultHost.value

    var cachedCategory: String
        get() = host
        set(value) {
            host = value
        }
    val defaultCategory: Lazy<String> get() = defaultHost

    var category: String
        get() = host
        set(value) {
            host = value
        }
    val lazyCategory: Lazy<String> get() = defaultHost

    var requestParam: String
        get() = host
        set(value) {
            host = value
        }
    val defaultRequestParam: String get() = defaultHost.value

    var countryCode: String
        get() = host
        set(value) {
            host = value
        }
    val defaultCountryCode: String get() = defaultHost.value

    var channel: String
        get() = host
        set(value) {
            host = value
        }
    val getChannel: Lazy<String> get() = defaultHost
}
