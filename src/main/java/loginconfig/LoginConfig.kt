package loginconfig

import config.CategoryConstants

/**
 * Where phone sign-in asks for its SMS code: [smsCodeUrl] stays empty until the first request,
 * which fills it from [defaultSmsCodeUrl] (the app's content server).
 */
object LoginConfig {
    var smsCodeUrl: String = ""

    val defaultSmsCodeUrl: Lazy<String> = lazy { CategoryConstants.defaultHost.value }
}
