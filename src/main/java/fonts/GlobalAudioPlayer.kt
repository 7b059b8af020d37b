package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's bundled fonts. */
object GlobalAudioPlayer {
    /** The font resource [fontRes] as a typeface; throws when it cannot be loaded. */
    @JvmStatic
    fun loadFont(context: Context, fontRes: Int): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: throw IllegalStateException("font $fontRes not loaded")
}
