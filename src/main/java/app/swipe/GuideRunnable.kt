/*
 * Performs the action it was posted with: action 0 hides the guide, and any other value plays the
 * hint. The hint pushes the list up 120dp over 500 ms, holds for 1 s, then brings it back over 500
 * ms, with the guide view moving alongside.
 */
package app.swipe

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import app.animation.TypedInterpolator
import app.dispatch.TaggedAnimatorListener
import app.rx.RxPlugins
import kotlin.jvm.internal.Ref

class GuideRunnable(
    val guide: SwipeGuide,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> guide.hide()
            else -> {
                // A hint that is already running is not restarted; show() and hide() reset hiding.
                if (guide.hiding) return
                guide.animator?.cancel()
                guide.hiding = true
                // 120dp in pixels; at a density of 3 this is 360.
                val maxOffset = RxPlugins.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        120f,
                        guide.recyclerView.resources.displayMetrics
                    )
                )
                // One offset is shared by the up and down animators, so on the way down the
                // differences are negative and the list returns to where it started.
                val offset = Ref.IntRef()
                val up = ValueAnimator.ofInt(0, maxOffset).apply {
                    duration = 500
                    interpolator = DecelerateInterpolator()
                    addUpdateListener(GuideAnimatorListener(guide, offset, 0))
                }
                // Only fills the one-second pause; it has no update listener, so nothing moves.
                val stay = ValueAnimator.ofInt(maxOffset, maxOffset).apply {
                    duration = 1000
                }
                val down = ValueAnimator.ofInt(maxOffset, 0).apply {
                    duration = 500
                    interpolator = TypedInterpolator(1)
                    addUpdateListener(GuideAnimatorListener(guide, offset, 1))
                }
                val animatorSet = AnimatorSet().apply {
                    playSequentially(up, stay, down)
                    addListener(TaggedAnimatorListener(5, offset, guide))
                }
                animatorSet.start()
                // Kept so that show(), hide() or a later run can cancel it.
                guide.animator = animatorSet
            }
        }
    }
}
