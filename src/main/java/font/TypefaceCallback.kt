package font

import android.graphics.Typeface

/** Receives a font once it is loaded, to apply it. */
interface TypefaceCallback {
    fun applyTypeface(typeface: Typeface)
}
