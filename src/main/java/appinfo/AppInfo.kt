package appinfo

import android.graphics.drawable.Drawable

/** What the app reports about itself and the device: package, name and icon, version, language and region, brand, platform, model and OS version. */
class AppInfo {
    var packageName: String = ""
    var icon: Drawable? = null
    var appName: String = ""
    var versionCode: Long = 0L
    var versionName: String = ""
    var language: String = ""
    var extra: String = ""
    var countryCode: String = ""
    var brand: String = ""
    var platform: String = ""
    var model: String = ""
    var osVersion: String = ""
    var locale: String = ""
}
