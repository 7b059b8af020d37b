package display

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import java.util.Locale

/** Screen unit conversions. */
object DisplayUtils {
    /** [dp] in pixels on this screen, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density + 0.5).toInt()

    /** [dp] in pixels on this screen, unrounded. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** Whether the current locale lays text out right to left. */
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
