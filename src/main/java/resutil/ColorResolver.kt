package resutil

import android.content.Context

/** Resource lookups of the home pages. */
object ColorResolver {
    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)
}
