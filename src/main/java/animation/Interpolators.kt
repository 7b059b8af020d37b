/*
 * Keeps one linear interpolator object for callers to share.
 */
package animation

import android.view.animation.LinearInterpolator

/** Shared interpolator instances. */
object Interpolators {
    @JvmField
    val LINEAR = LinearInterpolator()
}
