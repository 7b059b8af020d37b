/*
 * Acts as the bounce state of BounceEffect. Entering it starts the host's spring on the view and
 * turns platform over-scroll off; while it is current, moves shift the view by the finger's
 * vertical step. Moving on in the gesture direction hands over to the bottom handler, and crossing
 * back past zero returns to the top handler. The spring's end restores over-scroll and returns to
 * the top handler unless a move cut it short.
 */
package ui.bounce;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.dynamicanimation.animation.SpringEndListener;
import androidx.dynamicanimation.animation.SpringUpdateListener;
import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.dynamicanimation.animation.SpringSettings;
import androidx.recyclerview.widget.RecyclerView;

import input.MotionEventUtils;
import overscroll.Transport;
import scroll.ScrollHost;

public final class BounceTouchListener implements TouchHandler, SpringEndListener, SpringUpdateListener {

    public final BounceEffect host;

    /**
     * Its own calculator, which BounceEffect.resetTouch does not clear.
     */
    public final TouchMoveCalculator moveCalculator;

    public BounceTouchListener(BounceEffect host) {
        super();

        this.host = host;
        this.moveCalculator = this.host.createMoveCalculator();
    }

    @Override
    public final void a(float value, float velocity, SpringAnimator animation, boolean canceled) {
        BounceEffect host = this.host;
        // Runs on every spring end, restoring the mode that switchTo saved.
        host.viewProvider.getView().setOverScrollMode(host.overScrollMode);

        if (host.currentHandler != host.bounceTouchHandler) {
            return;
        }

        // A spring stopped by onMove sets flingCancelled; that end is consumed here and the state
        // stays, otherwise control returns to the top handler.
        if (!host.flingCancelled) {
            host.setTouchHandler(host.topTouchHandler);
            return;
        }

        host.flingCancelled = false;
    }

    @Override
    public final boolean onDown(MotionEvent touchEvent) {
        BounceEffect host = this.host;

        // Events whose first pointer is not the tracked one are claimed but ignored.
        if (host.pointerState.activePointerId != touchEvent.getPointerId(0)) {
            return true;
        }

        // Adding 0.5 before the cast rounds non-negative coordinates, e.g. 10.6 becomes 11.
        host.lastX = (int) (MotionEventUtils.getX(touchEvent) + 0.5F);
        host.downX = host.lastX;
        host.lastY = (int) (MotionEventUtils.getY(touchEvent) + 0.5F);
        host.downY = host.lastY;
        if (host.velocityTracker == null) {
            host.velocityTracker = VelocityTracker.obtain();
        } else {
            host.velocityTracker.clear();
        }

        host.velocityTracker.addMovement(touchEvent);
        return host.touchIgnored ^ true;
    }

    @Override
    public final boolean onMove(MotionEvent touchEvent) {
        BounceEffect host = this.host;

        if (host.pointerState.activePointerId != touchEvent.getPointerId(0)) {
            return true;
        }

        View view = host.viewProvider.getView();
        this.moveCalculator.computeMove(view, touchEvent, host.bounceTouchHandler);
        if (host.velocityTracker == null) {
            host.velocityTracker = VelocityTracker.obtain();
        }

        host.velocityTracker.addMovement(touchEvent);

        if (!(moveCalculator.clamped)) {
            return false;
        }

        float translationY = moveCalculator.translationStart + moveCalculator.delta;
        SpringAnimator animation = host.springAnimation;
        // When the spring's f flag is set, d() is called and flingCancelled set so the end
        // callback keeps this state.
        if (animation != null && animation.f) {
            host.flingCancelled = true;

            animation.d();
        }

        // Moving in the gesture's own direction hands over to the bottom handler without applying
        // the step.
        if (host.pointerState.directionDown == this.moveCalculator.isDownward) {
            host.setTouchHandler(host.bottomTouchHandler);
            return true;
        }

        // Moving against it past zero snaps to 0 and returns to the top handler; e.g. a downward
        // gesture at 5 moving up by 8 gives -3, so 0 is applied.
        if (host.pointerState.directionDown && !this.moveCalculator.isDownward && translationY <= 0.0F || !host.pointerState.directionDown && this.moveCalculator.isDownward && translationY >= 0.0F) {
            host.setTouchHandler(host.topTouchHandler);
            translationY = 0.0F;
        }

        host.applyTranslation(view, translationY);
        return true;
    }

    @Override
    public final void f(SpringAnimator animation, float value, float velocity) {
        BounceEffect host = this.host;
        // Reports the view's current translation, not the value passed in.
        Transport listener = host.translationListener;
        if (listener != null) {
            listener.onTranslationChanged(host.viewProvider.getView().getTranslationY());
        }
    }

    @Override
    public final boolean onUp(MotionEvent touchEvent) {
        BounceEffect host = this.host;
        if (host.pointerState.activePointerId != touchEvent.getPointerId(0)) {
            return true;
        }

        SpringAnimator animation = host.springAnimation;
        ScrollHost viewProvider = host.viewProvider;
        // The spring starts with the release velocity only if the translation is finite; the
        // tracker is then recycled, so the next onDown obtains a new one.
        if (animation != null && host.ensureValidTranslation(viewProvider.getView())) {
            host.springAnimation.a = host.computeVelocity(host.velocityTracker);
            host.springAnimation.i();
        }
        if (host.velocityTracker != null) {
            host.velocityTracker.recycle();
            host.velocityTracker = null;
        }

        View view = viewProvider.getView();
        TouchMoveCalculator calculator = this.moveCalculator;
        // Reached through onTouch, the coordinates are already cleared, so this call only re-seeds
        // them and clears clamped, leaving isDownward from the last move.
        calculator.computeMove(view, touchEvent, host.bottomTouchHandler);
        // A release against the gesture direction restores over-scroll and is not consumed;
        // otherwise a RecyclerView's fling is stopped.
        if (host.pointerState.directionDown != calculator.isDownward) {
            view.setOverScrollMode(host.overScrollMode);
            return false;
        }

        if (viewProvider.getView() instanceof RecyclerView)
            ((RecyclerView) viewProvider.getView()).stopScroll();
        return true;
    }

    @Override
    public final void switchTo(TouchHandler from) {
        // Entering from itself does nothing, so this does not restart the spring.
        if (from == this) {
            return;
        }

        BounceEffect host = this.host;

        View view = host.viewProvider.getView();
        if (host.springAnimation != null) {
            host.springAnimation.d();
        } else {
            SpringAnimator spring = new SpringAnimator(view, SpringAnimator.q);
            SpringSettings force = new SpringSettings(0f);
            force.b(400f);
            force.a(1.2f);
            spring.m = force;

            host.springAnimation = spring;
        }

        host.springAnimation.a(this);
        host.springAnimation.b(this);
        view = host.viewProvider.getView();
        // Saves the current over-scroll mode, then sets 2 (OVER_SCROLL_NEVER) until the spring
        // ends or a release reverses direction.
        host.overScrollMode = view.getOverScrollMode();
        view.setOverScrollMode(2);
        if (host.ensureValidTranslation(view)) {
            host.springAnimation.a = host.computeVelocity(host.velocityTracker);
            host.springAnimation.i();
        }
    }
}
