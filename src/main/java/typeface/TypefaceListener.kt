package typeface

import android.graphics.Typeface

/** Hears when the font in use changes (null when the default is used again). */
interface TypefaceListener {
    fun onTypefaceChanged(typeface: Typeface?)
}
