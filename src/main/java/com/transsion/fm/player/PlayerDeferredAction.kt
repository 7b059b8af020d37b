/*
 * Runs one deferred step chosen by the action code. Code 0 plays the swipe guide on the
 * controller's ViewPager2 as a fake drag, code 1 cancels the guide, and any other code registers a
 * CoverPositionListener on the source controller's root view tree. For code 0, all guide state
 * lives on the SwipeGuideController: the animating flag, the retry counter, the current
 * AnimatorSet, the fake-drag flag, the handler and the posted tasks. This runnable only reads and
 * updates that shared state.
 */
package com.transsion.fm.player

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.dispatch.TaggedAnimatorListener2 as TaggedAnimatorListener
import interpolator.ReverseInterpolator
import kotlin.jvm.internal.Ref

class PlayerDeferredAction(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val guide = target as SwipeGuideController

                // Skips the run if one is already in progress. The flag is set below and cleared
                // on each early return.
                if (guide.guideAnimating) return

                guide.animatorSet?.cancel()
                guide.stopFakeDrag()
                guide.viewPager.translationY = 0f
                guide.guideAnimating = true

                val viewPager = guide.viewPager
                val count = viewPager.adapter?.itemCount ?: 0
                val guideHandler = guide.handler

                // A fake drag needs at least two pages, user input enabled, an idle pager
                // (scrollState 0) and no fake drag already running; otherwise the run backs off.
                // pendingShowState counts the attempts: the first three failures post hideTask
                // after 300 ms. After that, showTask is posted after 2000 ms, and only while the
                // guide view is visible.
                if (count <= 1 ||
                    !viewPager.isUserInputEnabled ||
                    viewPager.scrollState != 0 ||
                    viewPager.isFakeDragging
                ) {
                    if (guide.pendingShowState < 3) {
                        guide.pendingShowState++
                        guideHandler.postDelayed(
                            guide.hideTask,
                            300L
                        )
                    } else if (guide.guideView?.visibility == View.VISIBLE) {
                        guideHandler.postDelayed(
                            guide.showTask,
                            2000L
                        )
                    }
                    guide.guideAnimating = false

                    return
                }

                val offsetDp =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        120f,
                        viewPager.resources.displayMetrics
                    )
                // If beginFakeDrag throws, that counts the same as returning false, and the
                // outcome is kept in fakeDragging.
                val dragStarted =
                    runCatching {
                        viewPager.beginFakeDrag()
                    }.getOrDefault(false)

                guide.fakeDragging = dragStarted

                // Same back-off as the precondition failure above.
                if (!dragStarted) {
                    if (guide.pendingShowState < 3) {
                        guide.pendingShowState++
                        guideHandler.postDelayed(
                            guide.hideTask,
                            300L
                        )
                    } else if (guide.guideView?.visibility == View.VISIBLE) {
                        guideHandler.postDelayed(
                            guide.showTask,
                            2000L
                        )
                    }
                    guide.guideAnimating = false

                    return
                }

                // One FloatRef, starting at 0, is shared by all three listeners, so each phase's
                // deltas continue from where the previous phase ended. For example, at density 2
                // offsetDp is 240 px: the down phase sums to +240, the hold to 0 and the up phase
                // to -240, so the net drag is zero.
                val dragLastValue = Ref.FloatRef()
                val downAnimator =
                    ValueAnimator.ofFloat(0f, offsetDp).apply {
                        duration = 500L
                        interpolator = DecelerateInterpolator()
                        addUpdateListener(
                            DragAnimationListener(
                                dragLastValue,
                                guide,
                                0
                            )
                        )
                    }
                // Start and end values are equal, so every frame's delta is zero and this phase
                // only holds the offset for one second.
                val holdAnimator =
                    ValueAnimator.ofFloat(offsetDp, offsetDp).apply {
                        duration = 1000L
                        addUpdateListener(
                            DragAnimationListener(
                                dragLastValue,
                                guide,
                                1
                            )
                        )
                    }
                val upAnimator =
                    ValueAnimator.ofFloat(offsetDp, 0f).apply {
                        duration = 500L
                        interpolator = ReverseInterpolator(1)
                        addUpdateListener(
                            DragAnimationListener(
                                dragLastValue,
                                guide,
                                2
                            )
                        )
                    }

                // Stored on the controller so that the next run can cancel it at the top of this
                // block.
                guide.animatorSet =
                    AnimatorSet().apply {
                        playSequentially(downAnimator, holdAnimator, upAnimator)
                        addListener(
                            TaggedAnimatorListener(
                                guide,
                                10
                            )
                        )
                        start()
                    }
            }

            // Each branch casts target to the type it expects, so a target of another type makes
            // the cast throw ClassCastException.
            1 -> (target as SwipeGuideController).cancelGuide()

            else ->
                (target as AudioPlayerSourceController).binding.root.viewTreeObserver
                    .addOnGlobalLayoutListener(CoverPositionListener(target))
        }
    }
}
