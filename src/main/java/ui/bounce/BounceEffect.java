/*
 * Adds a spring-back overscroll to a ScrollHost's view by becoming its touch listener, and that of
 * a ViewPager2's first child. Events go to currentHandler, one of three states: topTouchHandler
 * (the start), bounceTouchHandler and bottomTouchHandler; setTouchHandler swaps states and calls
 * switchTo on the new one. The states share the down and last coordinates, where Integer.MAX_VALUE
 * means no down seen yet, plus the velocity tracker, spring, pointerState and saved over-scroll
 * mode. Translation changes go through applyTranslation so translationListener hears of them.
 */
package ui.bounce;

import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHandler;
import androidx.viewpager2.widget.ViewPager2;

import idle.IdleTouchHandler;
import overscroll.OverScrollEffect;
import overscroll.Transport;
import scroll.ScrollHost;
import app.gesture.SwipeGestureHandler;

public final class BounceEffect implements OverScrollEffect, View.OnTouchListener, ItemTouchHandler {
    public final ScrollHost viewProvider;

    public final IdleTouchHandler topTouchHandler;

    public final BounceTouchListener bounceTouchHandler;

    public final SwipeGestureHandler bottomTouchHandler;

    public TouchHandler currentHandler;

    /**
     * Created lazily by BounceTouchListener.switchTo; null until the bounce state is first
     * entered.
     */
    public SpringAnimator springAnimation;

    public VelocityTracker velocityTracker;

    public final PointerState pointerState;

    public boolean touchIgnored;

    /**
     * Set when a move stops a running spring, so the spring end callback stays in the bounce state
     * and clears the flag.
     */
    public boolean flingCancelled;

    public boolean topFlingBlocked;

    public boolean bottomFlingBlocked;

    public boolean isSlowed;

    public int downX;

    public int downY;

    public int lastX;

    public int lastY;

    public int touchSlop;

    /**
     * Over-scroll mode saved when the bounce state starts; 2 is View.OVER_SCROLL_NEVER.
     */
    public int overScrollMode;

    public Releasable lastListener;

    public boolean topTouchActive;

    public boolean bottomTouchActive;

    public Transport translationListener;

    public BounceEffect(ScrollHost viewProvider) {
        super();

        this.pointerState = new PointerState();
        this.touchSlop = 0;
        this.touchIgnored = false;
        this.flingCancelled = false;
        this.topTouchActive = false;
        this.bottomTouchActive = false;
        this.topFlingBlocked = false;
        this.bottomFlingBlocked = false;
        this.isSlowed = false;
        this.overScrollMode = 2;
        // MAX_VALUE marks missing coordinates; TouchMoveCalculator.computeMove re-seeds from the
        // next event instead of computing a step from it.
        this.downX = Integer.MAX_VALUE;
        this.downY = Integer.MAX_VALUE;
        this.lastX = Integer.MAX_VALUE;
        this.lastY = Integer.MAX_VALUE;
        this.lastListener = null;
        this.translationListener = null;
        this.viewProvider = viewProvider;

        {
            // Each handler gets its own TouchMoveCalculator; resetTouch reaches the top and bottom
            // ones through their calculator fields.
            BounceTouchListener bounceHandler = new BounceTouchListener(this);

            this.bounceTouchHandler = bounceHandler;

            SwipeGestureHandler swipeHandler = new SwipeGestureHandler();
            swipeHandler.owner = this;
            swipeHandler.calculator = this.createMoveCalculator();

            this.bottomTouchHandler = swipeHandler;

            IdleTouchHandler idleHandler = new IdleTouchHandler();
            idleHandler.owner = this;
            idleHandler.calculator = this.createMoveCalculator();

            this.topTouchHandler = idleHandler;
        }

        this.currentHandler = this.topTouchHandler;

        ViewConfiguration.get(viewProvider.getView().getContext());
        // Slop is fixed at 3 pixels, the size TouchMoveCalculator clamps the first large vertical
        // step to.
        this.touchSlop = 3;

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }

        viewProvider.getView().setOnTouchListener(this);
        if (viewProvider.getView() instanceof ViewPager2) {
            if (((ViewPager2) viewProvider.getView()).getChildAt(0) != null)
                ((ViewPager2) viewProvider.getView()).getChildAt(0).setOnTouchListener(this);

        }
    }

    @Override
    public final void a(RecyclerView view, MotionEvent touchEvent) {
    }

    public void setTopLock(boolean lock) {
        if (lock) {
            // The spring's d() runs only when the first of the two locks is taken, not when one
            // was already held; the fling flag follows the lock.
            boolean v2 = this.bottomTouchActive || this.topTouchActive;
            if (!v2) {
                if (this.springAnimation != null) {
                    this.springAnimation.d();
                }
            }

            this.topTouchActive = true;
        } else {
            this.topTouchActive = false;
        }

        this.topFlingBlocked = this.topTouchActive;
    }

    public void setBottomLock(boolean lock) {
        if (lock) {
            boolean v2 = this.bottomTouchActive || this.topTouchActive;
            if (!v2) {
                if (this.springAnimation != null) {
                    this.springAnimation.d();
                }
            }

            this.bottomTouchActive = true;
        } else {
            this.bottomTouchActive = false;
        }

        this.bottomFlingBlocked = this.bottomTouchActive;
    }

    /**
     * Uses screen height, not view height: 0.8 when not downward, else 0.8 * (1 - (|translationY|
     * - |delta|) / height)^4. Example: height 2000, translationY 500, delta 100 gives 0.8^4 * 0.8
     * ≈ 0.328, or ≈ 0.131 when slowed with the top lock. A height below 1 returns 1.
     */
    public final float computeDamping(float translationY, float delta, boolean downward) {
        Resources res = this.viewProvider.getView().getContext().getResources();
        int viewPortLength = res.getDisplayMetrics().heightPixels;

        if (viewPortLength < 1) {
            Log.e("BounceEffect", "viewPortLength:" + viewPortLength);
            return 1f;
        }

        float durationBasedOnDistance;
        if (!downward) {
            durationBasedOnDistance = 0.8f;
        } else {
            durationBasedOnDistance = (float) (Math.pow(1f - (Math.abs(translationY) - Math.abs(delta)) / viewPortLength, 4) * 0.8f);
        }

        return this.isSlowed && this.topTouchActive ? durationBasedOnDistance / 2.5f : durationBasedOnDistance;
    }

    public final float computeVelocity(VelocityTracker tracker) {
        if (tracker == null) {
            return 0f;
        }
        // Velocity in pixels per second, capped by the tracker at 2000 in magnitude; a null
        // tracker gives 0.
        tracker.computeCurrentVelocity(1000, 2000.0F);
        float yVelocity = tracker.getYVelocity();
        // velocities below 500 are treated as zero
        return Math.abs(yVelocity) < 500 ? 0f : yVelocity;
    }

    public final void applyTranslation(View view, float translationY) {
        Transport listener = this.translationListener;
        if (listener != null)
            listener.onTranslationChanged(translationY);
        view.setTranslationY(translationY);
    }

    @Override
    public final boolean b(RecyclerView view, MotionEvent touchEvent) {
        // Only ACTION_DOWN (0) is forwarded; every other action returns false.
        if (touchEvent.getAction() != 0) {
            return false;
        }

        return this.currentHandler.onDown(touchEvent);
    }

    public final void setTouchHandler(TouchHandler newHandler) {
        TouchHandler old = this.currentHandler;
        // currentHandler is updated before switchTo, so the new state already sees itself as
        // current; BounceTouchListener ignores a switch from itself.
        this.currentHandler = newHandler;

        newHandler.switchTo(old);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 is down, 1 up, 3 cancel, 2 move; other actions, such as extra pointers, are not
        // consumed. Up and cancel clear the coordinates before onUp, so a calculator called from
        // onUp re-seeds instead of measuring a step.
        switch (event.getAction()) {
            case 0:
                return currentHandler.onDown(event);
            case 1:
            case 3:
                resetTouch();
                return currentHandler.onUp(event);
            case 2:
                return currentHandler.onMove(event);
        }
        return false;
    }

    public final boolean ensureValidTranslation(View view) {
        float translationY = view.getTranslationY();
        // An infinite translation is reset to 0 and reported as false, so callers skip starting
        // the spring from it.
        if (translationY > Float.MAX_VALUE || translationY < -Float.MAX_VALUE) {
            Log.e("BounceEffect", "view tanslationY:" + translationY);

            view.setTranslationY(0f);
            return false;
        }
        return true;
    }

    /**
     * Clears clamped only on the top and bottom calculators; the bounce listener's own calculator
     * keeps its flag.
     */
    public final void resetTouch() {
        ((TouchMoveCalculator) topTouchHandler.calculator).clamped = false;
        ((TouchMoveCalculator) bottomTouchHandler.calculator).clamped = false;
        downX = Integer.MAX_VALUE;
        downY = Integer.MAX_VALUE;
        lastX = Integer.MAX_VALUE;
        lastY = Integer.MAX_VALUE;
    }

    public final TouchMoveCalculator createMoveCalculator() {
        return new TouchMoveCalculator(this);
    }
}
