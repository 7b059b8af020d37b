package appcontext

import android.content.Context

/** The application context under the short-video code's name: the one app.context2.ContextHolder keeps (null until set). */
object ContextHolder {
    @JvmStatic
    val value: Context?
        get() = app.context2.ContextHolder.appContext
}
