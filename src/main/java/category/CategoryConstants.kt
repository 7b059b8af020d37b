package category

/**
 * The content server's host that requests carry (their "host" parameter), under the names the
 * album, player, deeplink and tab code use. All names share config.CategoryConstants' one value,
 * and each default is the configured server ("fm.server.url").
 */
object CategoryConstants {

    private val shared = config.CategoryConstants

    var currentHost: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultHost: Lazy<String> get() = shared.defaultHost

    var storedKey: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultKey: Lazy<String> get() = shared.defaultHost

    var category: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultCategory: String get() = shared.defaultHost.value

    var categoryId: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultCategoryId: Lazy<String> get() = shared.defaultHost

    var categoryKey: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultCategoryKey: Lazy<String> get() = shared.defaultHost

    var categoryCode: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultCategoryCodeLazy: Lazy<String> get() = shared.defaultHost

    var apkPath: String
        get() = shared.host
        set(value) {
            shared.host = value
        }
    val defaultApkPath: Lazy<String> get() = shared.defaultHost
}
