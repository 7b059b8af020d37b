package util

import android.content.res.Resources

/** Converts a length in dp to pixels with the screen density. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** Converts a length in dp to whole pixels with the screen density, rounded to the nearest pixel. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
