package app.dispatch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import app.swipe.SwipeGuide
import kotlin.jvm.internal.Ref

/**
 * Animator callbacks for two targets picked by kind; first and second must have the types that
 * kind's branch casts to.
 * - 4: the ad's center view (first) has faded in and out: it is hidden and the fade-in set
 *   (second) starts.
 * - 5: the swipe guide's nudge (first the shared scroll offset, second the guide) has ended or
 *   been cancelled: the list scrolls back whatever is left and the guide view returns to place.
 */
class TaggedAnimatorListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            4 -> {
                (first as View).visibility = View.GONE
                (second as AnimatorSet).start()
            }
            5 -> restoreGuide()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        if (kind == 5) {
            restoreGuide()
        }
    }

    private fun restoreGuide() {
        val offset = first as Ref.IntRef
        val guide = second as SwipeGuide
        if (offset.element != 0) {
            guide.recyclerView.scrollBy(0, -offset.element)
            offset.element = 0
        }
        guide.guideView.translationY = 0f
    }
}
