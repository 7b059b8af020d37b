package app.animation

import android.view.animation.Interpolator

/** The guide animations' easing, by type: 1 slows towards the end (decelerate), any other type eases in and out. */
class TypedInterpolator(private val type: Int) : Interpolator {
    override fun getInterpolation(input: Float): Float = if (type == 1) {
        1f - (1f - input) * (1f - input)
    } else {
        (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5).toFloat()
    }
}
