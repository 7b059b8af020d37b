/*
 * Computes a scroll position over time in one of four states: a spline-based fling (0), a
 * smoothstep ease over flingDistance (1), constant acceleration (2) or a spring toward finalY (3).
 * A driver fills the public fields and sets mState, then calls update() each frame, which derives
 * currY from the time elapsed since startTime. finish() snaps currY to finalY.
 */
package scroll.fling;

import android.content.Context;
import android.support.v4.media.session.StringHashHelpers;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.dynamicanimation.animation.SpringSettings;

import com.google.android.material.progressindicator.h_2;
import com.transsion.widgetslib.view.damping.DampingAnimationListener;

import app.animation.AnimationValueListener;

public final class FlingScroller {
    public int startY;
    public int finalY;
    public int currY;

    public long startTime;
    public int duration;
    public float acceleration;
    public int initialVelocity;

    public final float scrollFriction = ViewConfiguration.getScrollFriction();
    public boolean finished;
    /**
     * States 0 to 2 are time-based in update(); state 3 hands the motion to the spring.
     */
    public int mState = STATE_ECCENTRIC;
    public float currVelocity;
    public final float physicalCoeff;
    public int splineDuration;
    public int splineDistance;

    public int flingDistance;

    private static final int STATE_ECCENTRIC = 0;
    private static final int STATE_LINEAR = 1;

    /**
     * ln 0.78 / ln 0.9 ≈ 2.358; ScrollController.fling uses it in its exponents.
     */
    public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    public final SpringAnimator springAnimation;
    public static final float[] SPLINE_POSITION = new float[101];
    public static final float[] SPLINE_VELOCITY = new float[101];

    public float density = 3f;

    public final Context context;

    // Fills the position and velocity spline tables by bisection.
    static {
        float x_min = 0.0f;
        float y_min = 0.0f;
        // x_min and y_min keep their values across rows, so each search starts from the previous
        // row's root rather than from 0.
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;

            float x_max = 1.0f;
            float x, d, y;
            // Narrows x until the 0.35/0.175-weighted curve is within 1e-5 of alpha, then stores
            // the 0.5/1-weighted curve at that x. The velocity table below does the reverse.
            for (; ; ) {
                x = StringHashHelpers.D(x_max, x_min, 2.0f, x_min);
                d = 3.0f * x * (1.0f - x);

                float ax = (x * x * x) + d * (x * 0.35000002f + (1.0f - x) * 0.175f);
                if (Math.abs(ax - alpha) < 1E-5) break;
                if (ax > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            SPLINE_POSITION[i] = (x * x * x) + d * ((1.0f - x) * 0.5f + x);

            float y_max = 1.0f;
            for (; ; ) {
                y = StringHashHelpers.D(y_max, y_min, 2.0f, y_min);
                d = 3.0f * y * (1.0f - y);

                float ax = (y * y * y) + d * ((1.0f - y) * 0.5f + y);
                if (Math.abs(ax - alpha) < 1E-5) break;
                if (ax > alpha)
                    y_max = y;
                else
                    y_min = y;
            }
            SPLINE_VELOCITY[i] = (y * y * y) + d * (y * 0.35000002f + (1.0f - y) * 0.175f);

        }

        // The loop fills only indices 0 to 99.
        SPLINE_POSITION[100] = SPLINE_VELOCITY[100] = 1.0f;

    }

    public FlingScroller(Context context) {
        this.context = context;
        finished = true;

        // Replaces the 3f default; density 3 gives ppi 480 and physicalCoeff ≈ 155,671.
        this.density = context.getResources().getDisplayMetrics().density;
        float ppi = 160.0f * density;
        physicalCoeff = ppi * 386.0878f * 0.84f;

        springAnimation = new SpringAnimator(this, new h_2(1));
        springAnimation.b(new DampingAnimationListener(this, 2));

        springAnimation.a(new AnimationValueListener(this, 2));

    }


    /**
     * Scales duration by SPLINE_VELOCITY entries chosen by where 0 lies along start→end. Start -50
     * and end 50 give range 0.5, so entries 50 and 51 are read; fling passes start 0, so entries 0
     * and 1 are read. A range of 1 or more leaves duration as it is, and splineDuration never
     * changes here.
     */
    public final void adjustDuration(int start, int end) {
        final float distance = end - start;
        final float range = Math.abs((0 - start) / distance);
        final int splineIndex = (int) (100 * range);
        if (splineIndex < 100) {

            final float t_inf = (float) splineIndex / 100;
            final float t_sup = (float) (splineIndex + 1) / 100;
            final float d_inf = SPLINE_VELOCITY[splineIndex];
            final float d_sup = SPLINE_VELOCITY[splineIndex + 1];
            float velocity = StringHashHelpers.a(d_sup, d_inf, (range - t_inf) / (t_sup - t_inf), d_inf);

            // The int compound assignment truncates the product.
            duration *= velocity;
        }

    }


    /**
     * Stops a spring whose f flag is set, then snaps currY to finalY; update() never does this
     * itself.
     */
    public final void finish() {
        if (springAnimation != null && springAnimation.f)
            springAnimation.d();
        currY = finalY;
        finished = true;

    }


    /**
     * Any running spring is stopped via d() before its settings are replaced, and velocity goes
     * into springAnimation.a before i() is called.
     */
    public final void startSpringBack(int start, int end, int velocity) {
        finished = false;
        // State 3 is driven by the spring animation.
        mState = 3;


        currY = startY = start;
        finalY = end;

        if (springAnimation != null) {
            if (springAnimation.f)
                springAnimation.d();


            float damping = 1f;
            float stiffness = 200f;
            SpringSettings springForce = new SpringSettings(finalY);
            springForce.b(stiffness);
            springForce.a(damping);
            springAnimation.m = springForce;
            springAnimation.a = velocity;
            springAnimation.i();
        }
    }

    /**
     * In state 3 it returns finished and leaves currY alone.
     */
    public final boolean update() {
        if (mState != 3) {
            final long time = AnimationUtils.currentAnimationTimeMillis();
            final long currentTime = time - startTime;

            if (currentTime == 0) {
                return duration > 0;
            }
            // Past duration it returns false without moving currY to finalY or setting finished.
            if (currentTime > duration) {
                return false;
            }

            double distance = 0f;

            switch (mState) {
                case STATE_ECCENTRIC: {
                    // Time is measured against splineDuration, not duration. With a splineDuration
                    // of 1000, 250 ms elapsed gives index 25, so entries 25 and 26 set the slope.
                    // An index of 100 or more yields the full splineDistance at zero velocity.
                    final float t = (float) currentTime / splineDuration;
                    final int index = (int) (100 * t);
                    float distanceCoef = 1f;
                    float velocityCoef = 0f;
                    if (index < 100) {
                        final float t_inf = (float) index / 100;
                        final float t_sup = (float) (index + 1) / 100;
                        final float d_inf = SPLINE_POSITION[index];
                        final float d_sup = SPLINE_POSITION[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = StringHashHelpers.a(t, t_inf, velocityCoef, d_inf);
                    }

                    currVelocity = velocityCoef * splineDistance / splineDuration * 1000.0f;
                    distance = distanceCoef * splineDistance;


                }

                break;
                case STATE_LINEAR: {
                    // Distance is signed by initialVelocity, so a velocity of 0 means no movement.
                    // At t 0.5 distance is half of oldB and currVelocity is 1.5 × oldB, a
                    // derivative per unit t, not per second.
                    final float t = currentTime / (float) duration;
                    final float t2 = t * t;
                    final float sign = Math.signum(initialVelocity);


                    final float oldB = flingDistance * sign;

                    currVelocity = 6.0f * oldB * (t - t2);
                    distance = (3.0f * t2 - 2.0f * t * t2) * oldB;

                    break;
                }
                case 2:
                    // Time here is in seconds: initialVelocity 1000, acceleration -2000 and 500 ms
                    // give distance 250 and velocity 0.
                    final float t = currentTime / 1000.0f;
                    currVelocity = initialVelocity + acceleration * t;

                    distance = initialVelocity * t + acceleration * t * t / 2.0f;

                    break;

            }


            currY = startY + (int) Math.round(distance);

            return true;
        }
        return finished;
    }
}
