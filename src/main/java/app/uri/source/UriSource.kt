package app.uri.source

import android.net.Uri

/** A source whose load of a [Uri] is posted: [pending] is set while the posted load waits. */
interface UriSource {
    var pending: Boolean

    fun load(uri: Uri)
}
