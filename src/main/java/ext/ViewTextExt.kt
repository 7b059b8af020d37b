package ext

import android.view.View
import java.text.DateFormat
import java.util.Date
import okhttp3.RequestBody
import utils.AppUtils

// The shorthands the album, radio schedule and short-video screens import from this package.

/** Shown when [visible], else gone. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The number in the text, or 0 when it isn't one. */
fun String.toSafeLong(): Long = toLongOrNull() ?: 0L

fun DateFormat.formatMillis(millis: Long): String = format(Date(millis))

fun String?.createJsonRequestBody(): RequestBody? = AppUtils.createJsonRequestBody(this)
