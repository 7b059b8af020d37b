package app.dispatch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewOverlay
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.animation.AnimationHost
import app.events.EventListener
import app.events.EventSource
import app.labels.LabelDrawable
import app.pull.PullView
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.g0_2
import com.google.android.material.progressindicator.p_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.slider.g_2
import com.google.android.material.textfield.h_2
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.google.common.reflect.u
import com.transsion.base.widgets.button.SwitchButton
import com.transsion.fm.player.SwipeGuideController
import com.transsion.widgetslib.R
import com.transsion.widgetslib.view.BadgeView
import com.transsion.widgetslib.view.damping.DampingLayout
import com.transsion.widgetslib.view.damping.OSDampingLayout
import java.lang.ref.Reference
import java.util.ArrayList

/**
 * Routes animator callbacks to one of several targets picked by kind. The target must have the
 * type that kind's branch casts to, or the cast throws. Kinds without a branch fall through to the
 * adapter's empty defaults.
 */
class TaggedAnimatorListener2(@JvmField val target: Any?, @JvmField val kind: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> { // EventSource: dispatch onStart to a defensive copy of the listeners
                val es = target as EventSource
                val listeners = ArrayList<EventListener>(es.listeners)
                // Iterating a copy lets a listener add or remove listeners during onStart without
                // disturbing this pass.
                for (i in listeners.indices) listeners[i].onStart(es)
            }
            14 -> (target as AnimationHost).onStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            7 -> { // advance the index cyclically and mark it as changed
                super.onAnimationRepeat(animation)
                val p = target as p_2
                // Wraps around the list, so with three entries index 2 becomes 0. An empty list
                // makes the modulo divide by zero.
                p.h = (p.h + 1) % p.g.c.size
                p.i = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (target as FinishCallback).finish()
                // Detaching after finish means a later run of the same animator does not call
                // finish again.
                animation.removeListener(this)
            }
            1 -> {
                (target as ActionBarOverlayLayout).apply {
                    w = null
                    j_2 = false
                }
            }
            2 -> { // EventSource
                val es = target as EventSource
                val listeners = ArrayList<EventListener>(es.listeners)
                for (i in listeners.indices) listeners[i].onEnd(es)
            }
            3 -> { // SwitchButton
                val sb = target as SwitchButton
                val l = sb.checkedChangeListener
                if (l != null) l.onTodaySelectionChanged(sb, sb.isChecked)
            }
            4 -> (target as HideBottomViewOnScrollBehavior<*>).i = null
            5 -> { // BottomSheetBehavior
                val b = target as BottomSheetBehavior<*>
                app.tpms.J(BottomSheetBehavior.STATE_HIDDEN)
                val reference: Reference<*>? = app.tpms.U
                if (reference != null && reference.get() != null) (app.tpms.U.get() as View).requestLayout()
            }
            6 -> { // clear the finished animator
                val s = target as u
                // The identity check clears the field only if it still holds this animator, so a
                // newer one stored meanwhile is kept.
                if ((s.c as ValueAnimator?) === animation) s.c = null
            }
            8 -> { // slider: run the parent's end, then remove each label from the content overlay
                super.onAnimationEnd(animation)
                val slider = target as g_2
                val overlayHolder = g0_2.g(slider)
                for (label in slider.l as ArrayList<LabelDrawable>) (overlayHolder.overlay as ViewOverlay).remove(label)
            }
            9 -> { // refresh, then start the follow-up animator
                val d = target as h_2
                d.q()
                d.r.start()
            }
            10 -> { // SwipeGuideController: stop the fake drag and restart the show countdown
                val c = target as SwipeGuideController
                c.stopFakeDrag()
                c.viewPager.translationY = 0f
                c.guideAnimating = false
                val v = c.guideView
                // The show task is reposted only while the guide view is visible. Otherwise the
                // guide stays off until something else schedules it.
                if (v != null && v.visibility == View.VISIBLE)
                    c.handler.postDelayed(c.showTask, 2000L)
            }
            11 -> { // DampingLayout: finish the refresh, reset the label, drop the wake-lock
                super.onAnimationEnd(animation)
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
            // A null target makes this a no-op.
            16 -> (target as View?)?.visibility = View.VISIBLE
            17 -> { // SideSheetBehavior
                val s = target as SideSheetBehavior<*>
                s.t(SideSheetBehavior.STATE_HIDDEN)
                val reference: Reference<*>? = s.p
                // The reference may have been cleared, so layout is requested only while it still
                // yields a view.
                if (reference != null && reference.get() != null) (s.p.get() as View).requestLayout()
            }
            18 -> (target as ExpandableTransformationBehavior).b = null
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Animator.cancel() is followed by onAnimationEnd, so these resets run again there and
            // must stay idempotent.
            1 -> (target as ActionBarOverlayLayout).apply {
                w = null
                j_2 = false
            }
            // Unlike the end branch, this does not repost the show task. The end callback that
            // follows a cancel does that when the guide is visible.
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
