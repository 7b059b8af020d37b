package util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/** Screen sizes for the floating player: dp to px, and the display metrics read once. */
object DisplayUtil {
    @JvmField
    var displayMetrics: DisplayMetrics? = null

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
