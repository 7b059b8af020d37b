/*
 * Feeds animator frames into a SwitchButton: kind 0 moves the thumb with a Float and redraws,
 * other kinds set the track colour from an Int.
 */
package app.ui

import android.animation.ValueAnimator
import com.transsion.base.widgets.button.SwitchButton

class SwitchAnimationListener(
    val button: SwitchButton,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                button.thumbXExternal = animation.animatedValue as Float
                button.invalidate()
            }
            else -> button.trackColorExternal = animation.animatedValue as Int
        }
    }
}
