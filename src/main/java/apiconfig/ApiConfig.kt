package apiconfig

import config.CategoryConstants

/**
 * The FM content server's address under the names the login code uses: the same one value as
 * CategoryConstants.host (empty until first use) and its default.
 */
object ApiConfig {
    var baseUrl: String
        get() = CategoryConstants.host
        set(value) {
            CategoryConstants.host = value
        }

    val defaultBaseUrl: Lazy<String>
        get() = CategoryConstants.defaultHost
}
