/*
 * Moves the list and the guide view together on each animation frame. Each frame scrolls by the
 * change since the last one, kept in the shared offset, and lifts the guide view by the full
 * value; both mode branches run the same steps.
 */
package app.swipe

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class GuideAnimatorListener(
    val guide: SwipeGuide,
    val offset: Ref.IntRef,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animator.animatedValue as Int
                // Scrolling by the difference keeps the total scroll equal to the animated value;
                // e.g. values 0, 40, 90 scroll by 40 and then by 50.
                guide.recyclerView.scrollBy(0, value - offset.element)
                offset.element = value
                guide.guideView.translationY = -value.toFloat()
            }

            else -> {
                val value = animator.animatedValue as Int
                guide.recyclerView.scrollBy(0, value - offset.element)
                offset.element = value
                guide.guideView.translationY = -value.toFloat()
            }
        }
    }
}
