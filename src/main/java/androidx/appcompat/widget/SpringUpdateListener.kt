package androidx.appcompat.widget

import androidx.dynamicanimation.animation.SpringAnimator

/**
 * Hears each spring step of a floating button: whether it may zoom, the animation, which sides it
 * touches and how far in per cent it moved on each side.
 */
interface SpringUpdateListener {
    fun dispatchSpringUpdate(
        canZoom: Boolean,
        param: SpringAnimator,
        haveLeft: Boolean,
        haveRight: Boolean,
        leftPer: Float,
        rightPer: Float
    )
}
