/*
 * Handles a pull in two stages: onInterceptTouchEvent() watches the gesture and takes it over once
 * the finger has moved past the touch slop toward an edge the content cannot scroll past.
 * onTouchEvent() then adds the damped finger travel to dampingOffset and moves the content by that
 * amount. On release, springBack() animates the offset toward 0, and the release is finished only
 * when onDampingOffsetChanged() is called with an offset of exactly 0 while released and
 * pendingRelease are both set. Detaching cancels both animators and lets go of the wake lock if it
 * is held.
 */
package com.transsion.widgetslib.view.damping;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import dampingevents.DampingListener;

/**
 * A layout whose content (dampingView, its first child) can be pulled past its top or bottom edge:
 * the pull is damped, the content follows it, and on release it springs back. The pull distance is
 * reported through onDampingOffsetChanged to the DampingListener (which also moves the header view
 * when headerEnabled). A refresh in progress holds a wake lock and shows its state in statusText.
 */
public class DampingLayout extends FrameLayout {
    /** How much of the finger's travel the content follows. */
    private static final float DAMPING = 0.4f;
    /**
     * Length of the spring back from the current pull to 0.
     */
    private static final long RELEASE_DURATION_MS = 300L;

    public View dampingView;
    public View fadeView;
    public View headerView;
    public TextView statusText;
    public boolean headerEnabled;
    public ValueAnimator headerAnimator;
    public final Rect headerRect = new Rect();
    /**
     * Height that resetHeaderLayout() gives headerRect, with the header's current width.
     */
    public int headerMinHeight;
    /**
     * Current pull in pixels; positive means the content was moved down. Each move event adds to
     * it, so the pull builds up over the gesture.
     */
    public float dampingOffset;
    public boolean released;
    /**
     * Set together with released on finger up and cleared by finishRelease(); both must be true
     * for an offset of 0 to end the release.
     */
    public boolean pendingRelease;
    public boolean isRefreshing;
    public boolean isFinishing;
    /**
     * Created in the constructor; onDetachedFromWindow() releases it only if it is held.
     */
    public PowerManager.WakeLock wakeLock;

    private DampingListener dampingListener;
    private ValueAnimator releaseAnimator;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public DampingLayout(Context context) {
        this(context, null);
    }

    public DampingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DampingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum travel, in pixels, before a move counts as a pull rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        statusText = new TextView(context);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DampingLayout:refresh");
        // With reference counting off, a single release() frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A dampingView set in code before inflation finishes is kept; otherwise the first child
        // becomes the content.
        if (dampingView == null && getChildCount() > 0) {
            dampingView = getChildAt(0);
        }
    }

    public void setDampingListener(DampingListener listener) {
        dampingListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dampingView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY stays fixed for the slop test, while lastY moves with the finger to give
                // the per-event travel.
                downY = lastY = ev.getY();
                dragging = false;
                // A new touch during the spring back stops it where it is, so the next drag
                // continues from the current dampingOffset.
                cancelAnimation(releaseAnimator);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop applies to total travel: with a slop
                // of 16 px, a 20 px move down while the content cannot scroll up starts a drag.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop
                        && ((dy > 0 && !dampingView.canScrollVertically(-1))
                        || (dy < 0 && !dampingView.canScrollVertically(1)))) {
                    dragging = true;
                    // Resetting lastY means the first damped step counts only travel after the
                    // takeover, not the slop already covered.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to this layout's onTouchEvent() instead of
        // the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dampingView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                released = false;
                // Claiming the down event keeps the following moves coming here when no child took
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: from a pull of 0, a 50 px finger move gives 0 + 50 * 0.4 = 20 px. The
                // offset is not clamped, so a pull can cross 0 into the other direction.
                float offset = dampingOffset + (ev.getY() - lastY) * DAMPING;
                lastY = ev.getY();
                dampingView.setTranslationY(offset);
                onDampingOffsetChanged(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Both flags are set before springBack() so that an offset reaching 0 can finish
                // the release.
                released = true;
                pendingRelease = true;
                springBack();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Called for each new pull distance (while dragging and while springing back). */
    public void onDampingOffsetChanged(float offset) {
        dampingOffset = offset;
        if (dampingListener != null) {
            dampingListener.dampingChanged(offset);
        }
        // A 0 reported while dragging does not end anything, because released is false until the
        // finger lifts.
        if (pendingRelease && offset == 0f && released) {
            finishRelease();
        }
    }

    /** Puts the header back to its collapsed size at the top. */
    public void resetHeaderLayout() {
        if (headerView == null) {
            return;
        }
        headerRect.set(0, 0, headerView.getWidth(), headerMinHeight);
        headerView.setAlpha(0f);
    }

    /** Ends a release once the content is back in place. */
    public void finishRelease() {
        pendingRelease = false;
        released = false;
        dampingOffset = 0f;
        if (headerEnabled) {
            resetHeaderLayout();
        }
    }

    private void springBack() {
        cancelAnimation(releaseAnimator);
        // With no pull left there is nothing to animate, so the release is finished at once.
        if (dampingOffset == 0f) {
            finishRelease();
            return;
        }
        releaseAnimator = ValueAnimator.ofFloat(dampingOffset, 0f);
        releaseAnimator.setDuration(RELEASE_DURATION_MS);
        releaseAnimator.setInterpolator(new DecelerateInterpolator());
        // The release completes only if onDampingOffsetChanged() is later called with an offset of
        // exactly 0.
        releaseAnimator.addUpdateListener(new DampingUpdateListener(this, 0));
        releaseAnimator.start();
    }

    public static void cancelAnimation(Animator animator) {
        // Accepts null and skips animators that are not running.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation(releaseAnimator);
        cancelAnimation(headerAnimator);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDetachedFromWindow();
    }
}
