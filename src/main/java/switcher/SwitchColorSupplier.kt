package switcher

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.daldalia.xradio.R

/** The switch button's colours, by [kind]: 0 the track when on (brand), 1 the track when off, 2 the knob. */
class SwitchColorSupplier(private val context: Context, private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        0 -> ContextCompat.getColor(context, R.color.brand)
        1 -> Color.parseColor("#33000000")
        else -> Color.WHITE
    }
}
