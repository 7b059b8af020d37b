package app.uri

import android.net.Uri

/** Holds the [Uri] set by a posted task; [pending] is set while that task waits. */
interface UriBuffer {
    var pending: Boolean

    fun setUri(uri: Uri)
}
