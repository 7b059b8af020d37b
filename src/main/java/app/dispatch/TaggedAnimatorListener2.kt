/*
 * Handles animator lifecycle callbacks for one target object, and kind decides both the target's
 * type and what each callback does to it. Each handled branch casts target to its own type and
 * changes that object's state, such as flags, label text, visibility, translation or a held
 * animator reference. Kinds without a branch fall through to AnimatorListenerAdapter, whose
 * methods do nothing. A kind that does not match the target's type throws a ClassCastException on
 * the first callback that handles it.
 */
package app.dispatch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import app.animation.AnimationHost
import app.events.EventListener
import app.events.EventSource
import app.pull.PullView
import com.google.common.reflect.MultiPurposeHolder
import com.transsion.base.widgets.button.SwitchButton
import com.transsion.fm.player.SwipeGuideController
import com.transsion.widgetslib.R
import com.transsion.widgetslib.view.BadgeView
import com.transsion.widgetslib.view.damping.DampingLayout
import com.transsion.widgetslib.view.damping.OSDampingLayout
import java.util.ArrayList

class TaggedAnimatorListener2(@JvmField val target: Any?, @JvmField val kind: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> { // EventSource: dispatch onStart to a defensive copy of the listeners
                val es = target as EventSource
                // Copying the list first lets a listener remove itself during onStart without
                // disturbing the loop over the source's live list.
                val listeners = ArrayList<EventListener>(es.listeners)
                for (i in listeners.indices) listeners[i].onStart(es)
            }
            14 -> (target as AnimationHost).onStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * No kind handles repeats specially.
     */
    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (target as FinishCallback).finish()
                // Detaching after finish keeps a reused or restarted animator from calling finish
                // a second time.
                animation.removeListener(this)
            }
            2 -> { // EventSource
                val es = target as EventSource
                val listeners = ArrayList<EventListener>(es.listeners)
                for (i in listeners.indices) listeners[i].onEnd(es)
            }
            3 -> { // SwitchButton
                val sb = target as SwitchButton
                val l = sb.checkedChangeListener
                // The checked-change listener is optional. When it is set, it receives the
                // switch's current checked state once the animation ends.
                if (l != null) l.onTodaySelectionChanged(sb, sb.isChecked)
            }
            6 -> { // clear the finished animator
                val s = target as MultiPurposeHolder
                // The reference is cleared only if the holder still points at this animator, so a
                // newer animator stored there after this one started is kept.
                if ((s.c as ValueAnimator?) === animation) s.c = null
            }
            10 -> { // SwipeGuideController: stop the fake drag and restart the show countdown
                val c = target as SwipeGuideController
                c.stopFakeDrag()
                c.viewPager.translationY = 0f
                c.guideAnimating = false
                val v = c.guideView
                if (v != null && v.visibility == View.VISIBLE)
                    // The show task is posted again after 2000 ms only while the guide view is
                    // still visible.
                    c.handler.postDelayed(c.showTask, 2000L)
            }
            11 -> { // DampingLayout: finish the refresh, reset the label, drop the wake-lock
                super.onAnimationEnd(animation)
                // Kind 12 applies the same steps to OSDampingLayout: it clears both flags, sets
                // the finished label and releases the wake lock.
                val d = target as DampingLayout
                d.isRefreshing = false
                d.isFinishing = false
                d.statusText.setText(R.string.os_dampingl_refresh_finish)
                d.wakeLock.release()
            }
            12 -> { // OSDampingLayout
                super.onAnimationEnd(animation)
                val d = target as OSDampingLayout
                d.isRefreshing = false
                d.isFinishing = false
                d.statusText.setText(R.string.os_dampingl_refresh_finish)
                d.wakeLock.release()
            }
            13 -> { // BadgeView: hide the badge and reset its transform/alpha
                super.onAnimationEnd(animation)
                val b = target as BadgeView
                b.setVisibility(View.GONE)
                // Scale and alpha go back to 1, so the hidden badge keeps none of its animated
                // shrink or fade.
                b.setScaleX(1.0f)
                b.setScaleY(1.0f)
                b.setAlpha(1.0f)
            }
            14 -> (target as AnimationHost).onEnd()
            15 -> { // PullView: snap the view back to the idle position
                val p = target as PullView
                p.view.translationY = 0f
                p.setOffset(0f)
            }
            // When target is null, the safe call skips the visibility change.
            16 -> (target as View?)?.visibility = View.VISIBLE
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // When cancel() is called, Android calls onAnimationEnd after this callback. The kind
            // 10 end branch then runs too and may post the show task again.
            10 -> { // SwipeGuideController
                val c = target as SwipeGuideController
                c.stopFakeDrag()
                c.viewPager.translationY = 0f
                c.guideAnimating = false
            }
            14 -> (target as AnimationHost).onCancelled()
            else -> super.onAnimationCancel(animation)
        }
    }
}
