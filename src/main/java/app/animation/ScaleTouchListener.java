/*
 * Gives a view a springy press effect: on touch down a press spring scales it from currentScale
 * toward targetScale, and on release, cancel, or a drag that leaves the view or passes a 20dp
 * slop, a release spring runs the other way. The constructor copies settings from a
 * ScaleSpringConfig and attaches itself as the view's touch listener. ScaleUpdateListener applies
 * each spring frame to the view, while AnimationValueListener records where a spring stopped in
 * currentScale and flips targetScale, so every new spring starts from the last resting or
 * interrupted scale.
 */
package app.animation;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.dynamicanimation.animation.SpringSettings;
import androidx.webkit.internal.ScreenActionCallback;

import app.state.MultiTypeHolder;
import ads.ui.TouchListener;

import java.lang.ref.WeakReference;

public final class ScaleTouchListener implements android.view.View.OnTouchListener {
    public final float dampingRatio;
    public SpringAnimator pressSpring;
    /**
     * Scale the next spring heads for; starts at 0.8 and is flipped between 1.0 and 0.8 by
     * AnimationValueListener.
     */
    public float targetScale;
    public final float stiffness;
    public final float minVisibleChange;
    public final androidx.compose.foundation.layout.c_2 springForce;
    public SpringAnimator releaseSpring;
    public final TouchListener touchListener;
    /**
     * Scale the next spring starts from, rewritten by AnimationValueListener whenever a spring
     * ends.
     */
    public float currentScale;
    public float downY;
    /**
     * Movement allowance in pixels; stays 0 when no view was given, so then any nonzero move
     * abandons the press.
     */
    public float touchSlop;
    public float downX;
    public final WeakReference viewRef;
    public final MultiTypeHolder stateListener;
    public final ScreenActionCallback updateListener;
    public final com.facebook.biddingkit.logging.PlayerBridge clickHandler;
    /**
     * Set when a gesture is abandoned; it blocks a second release spring and the click on
     * ACTION_UP, and is cleared on the next ACTION_DOWN.
     */
    public boolean cancelled = false;

    public ScaleTouchListener(ScaleSpringConfig springConfig) {
        stiffness = springConfig.stiffness;
        dampingRatio = springConfig.dampingRatio;
        minVisibleChange = springConfig.minVisibleChange;
        springForce = springConfig.springForce;
        viewRef = springConfig.viewRef;
        clickHandler = springConfig.clickHandler;
        touchListener = springConfig.touchListener;
        stateListener = springConfig.stateListener;
        updateListener = springConfig.updateListener;

        if (viewRef != null) {
            // Unit 1 is dp, so 20dp is converted to pixels and truncated: at density 2.75 that is
            // 55, at 1.5 it is 30.
            float slop = TypedValue.applyDimension(1, 20, Resources.getSystem().getDisplayMetrics());
            touchSlop = (int) slop;
        }

        currentScale = 1.0F;
        targetScale = 0.8F;

        if (viewRef != null && viewRef.get() != null) {
            View v = (View)viewRef.get();
            v.setOnTouchListener(this);
        }
    }

    /**
     * Builds the release spring from start to end; its update and end listeners use type 1, so
     * frames are reported as release and its end flips targetScale back to 0.8.
     */
    public final SpringAnimator createSpring(float start, float end) {
        SpringSettings force = new SpringSettings();
        force.b(stiffness);
        force.a(minVisibleChange);
        force.i = end;
        SpringAnimator animation = new SpringAnimator(springForce);
        animation.m = force;
        animation.b = start;
        animation.c = true;
        animation.a = 0.0f;
        animation.f(0.002f);
        animation.b(new ScaleUpdateListener(this, 1));
        animation.a(new AnimationValueListener(this, 1));
        return animation;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The extra listener sees every event first; its return value is ignored.
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }

        int act = event.getAction();
        // On ACTION_DOWN the release spring is first ended via d() when its f flag is set, then a
        // press spring starts from currentScale to targetScale, e.g. 1.0 to 0.8 on a first press.
        if (act == 0) {
            downX = event.getX();
            downY = event.getY();
            if (releaseSpring != null && releaseSpring.f) {
                releaseSpring.d();
            }
            float start = currentScale;
            float end = targetScale;
            SpringSettings force = new SpringSettings();
            force.b(dampingRatio);
            force.a(minVisibleChange);
            force.i = end;
            
            SpringAnimator animation = new SpringAnimator(springForce);
            animation.m = force;
            animation.b = start;
            animation.c = true;
            animation.a = 0.0f;
            animation.f(0.002f);
            animation.b(new ScaleUpdateListener(this, 0));
            animation.a(new AnimationValueListener(this, 0));
            pressSpring = animation;
            animation.i();

            if (clickHandler != null && v != null) {
                clickHandler.B(v, true);
            }
            cancelled = false;
            // Returning true for the down event makes the view deliver the rest of the gesture to
            // this listener.
            return true;
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            // On ACTION_UP or ACTION_CANCEL of a gesture not yet abandoned, the press spring is
            // ended and a release spring starts; a cancel also marks the gesture abandoned so no
            // click follows.
            if (!cancelled) {
                if (event.getAction() == 3) {
                    cancelled = true;
                }
                if (pressSpring != null && pressSpring.f) {
                    pressSpring.d();
                }
                releaseSpring = createSpring(currentScale, targetScale);
                releaseSpring.i();
            }
            // The click is reported only for an ACTION_UP ending a gesture that never left the
            // view, passed the slop or was cancelled.
            if (event.getAction() == 1 && clickHandler != null && v != null && !cancelled) {
                clickHandler.B(v, false);
            }
            return true;
        } else if (event.getAction() == 2) {
            // ACTION_MOVE outside the view's bounds abandons the press once and starts the release
            // spring.
            if (event.getX() < 0.0F || event.getY() < 0.0F || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                if (!cancelled) {
                    cancelled = true;
                    if (pressSpring != null && pressSpring.f) {
                        pressSpring.d();
                    }
                    releaseSpring = createSpring(currentScale, targetScale);
                    releaseSpring.i();
                }
            } else {
                // Distance from the down point; with a 40px slop, a move from (10,10) to (40,50)
                // is 50px and abandons the press.
                double dist = Math.sqrt(Math.pow(event.getX() - downX, 2.0) + Math.pow(event.getY() - downY, 2.0));
                if (dist > touchSlop && !cancelled) {
                    cancelled = true;
                    if (pressSpring != null && pressSpring.f) {
                        pressSpring.d();
                    }
                    releaseSpring = createSpring(currentScale, targetScale);
                    releaseSpring.i();
                }
            }
        }
        // Move events and any other action return false.
        return false;
    }
}
