/*
 * Builds image-cache keys for Uris, appending the night-mode bits to android.resource Uris so
 * their day and night variants are cached apart.
 */
package coil.keyer

import android.content.ContentResolver
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.net.Uri
import coil.key.Keyer
import coil.request.Options as RequestResultImage

internal class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: RequestResultImage) = when {
        // In night mode the key becomes "<uri>-32"; other schemes use the plain Uri string.
        data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> {
            "$data-${options.context.resources.configuration.uiMode and
                UI_MODE_NIGHT_MASK}"
        }
        else -> data.toString()
    }
}
