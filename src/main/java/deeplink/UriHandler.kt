package deeplink

import android.net.Uri

/** Handles a deep link's uri. */
fun interface UriHandler {
    fun invoke(uri: Uri)
}
