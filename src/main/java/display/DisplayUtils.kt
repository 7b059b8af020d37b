package display

import android.content.Context

/** Screen unit conversions. */
object DisplayUtils {
    /** [dp] in pixels on this screen, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density + 0.5).toInt()
}
