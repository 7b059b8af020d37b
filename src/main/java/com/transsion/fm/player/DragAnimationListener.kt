/*
 * Turns each animated value into the change since the previous frame and passes both to dragGuide.
 * The previous value lives in a shared FloatRef, so chained animators continue from one another.
 */
package com.transsion.fm.player

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class DragAnimationListener(
    private val lastValue: Ref.FloatRef,
    private val host: SwipeGuideController,
    private val phase: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val delta = value - lastValue.element
        host.dragGuide(delta, value)
        lastValue.element = value
    }
}
