package interpolator

import android.animation.TimeInterpolator
import kotlin.math.pow

/**
 * The decelerate curve of the given factor played backwards (it speeds up towards the end), so a
 * move back mirrors a decelerated move out: t^(2·factor).
 */
class ReverseInterpolator(private val factor: Int) : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = input.toDouble().pow(2.0 * factor).toFloat()
}
