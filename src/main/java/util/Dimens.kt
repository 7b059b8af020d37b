package util

import android.content.res.Resources

/** Converts a length in dp to pixels with the screen density. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
