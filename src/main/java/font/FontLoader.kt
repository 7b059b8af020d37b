package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a bundled font resource (throws when the resource is missing; the default face when it cannot be built). */
object FontLoader {
    @JvmStatic
    fun loadFont(context: Context, fontRes: Int): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT
}
