package app.registry2

import android.net.Uri

/** The deep link the app was last opened with, kept for the screens that open after it. */
object DeeplinkRegistry {
    @JvmField
    @Volatile
    var deeplinkUri: Uri? = null
}
