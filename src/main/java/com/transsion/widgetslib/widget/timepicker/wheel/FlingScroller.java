/*
 * Holds the state for a timed scroll along with two precomputed spline tables. A static block
 * fills SPLINE_POSITION and SPLINE_TIME once, when the class loads. The constructor derives
 * physics coefficients from scroll friction and screen density. startScroll records the start, end
 * and duration of a scroll in mode 0.
 */
package com.transsion.widgetslib.widget.timepicker.wheel;

import android.content.Context;
import android.support.v4.media.session.StringHashHelpers;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public final class FlingScroller {
    public static final float DECELERATION_RATE = (float) (Math.log(0.78d) / Math.log(0.9d));
    public static final float[] SPLINE_POSITION = new float[101];
    public static final float[] SPLINE_TIME = new float[101];
    public int mMode;
    public int mStart;
    public int mCurrent;
    public int mFinal;
    public int mMinimum;
    public int mMaximum;
    public int mOverScale;
    public int mIndex;
    public long mStartTime;
    public int mDuration;
    public float mDurationReciprocal;
    public float mDeltaX;
    public float mDistance;
    public float mVelocity;
    public float mCurrentVelocity;
    public int mState;
    public float mSplineDistance;
    public final float mFriction;
    public boolean mFinished;
    public final Interpolator mInterpolator;
    public final float mPhysicalCoeff;
    public final boolean mFlywheel;
    public final float mDecelerationForce;

    // Precomputes the spline position and time samples by bisection
    static {
        // xMin and yMin are declared outside the loop, so each search starts its lower bound at
        // the previous alpha's answer. This works because alpha only grows, while the upper bound
        // resets to 1 on every pass.
        float xMin = 0.0f;
        float yMin = 0.0f;
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;
            float xMax = 1.0f;
            while (true) {
                float x = StringHashHelpers.D(xMax, xMin, 2.0f, xMin);
                float oneMinusX = 1.0f - x;
                float coef = x * 3.0f * oneMinusX;
                float cube = x * x * x;
                // tx is a cubic Bezier with end values 0 and 1 and inner values 0.175 and 0.35.
                // The search narrows the bounds until tx is within 1e-5 of alpha.
                float tx = (x * 0.35000002f + oneMinusX * 0.175f) * coef + cube;
                if (Math.abs(tx - alpha) < 1.0E-5d) {
                    // The same x is fed into a second curve with inner values 0.5 and 1. So
                    // SPLINE_POSITION[i] maps fraction i/100 of the first curve onto the second.
                    SPLINE_POSITION[i] = (oneMinusX * 0.5f + x) * coef + cube;
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            float yMax = 1.0f;
            while (true) {
                float y = StringHashHelpers.D(yMax, yMin, 2.0f, yMin);
                float oneMinusY = 1.0f - y;
                float coef = y * 3.0f * oneMinusY;
                float cube = y * y * y;
                // This loop swaps the roles: it finds the y where the second curve equals alpha
                // and stores the first curve's value there.
                float dy = (oneMinusY * 0.5f + y) * coef + cube;
                if (Math.abs(dy - alpha) < 1.0E-5d) {
                    SPLINE_TIME[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coef + cube;
                    break;
                }
                if (dy > alpha) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
        }
        // The loop fills only indices 0 to 99, so entry 100 is set to 1 to end both tables at the
        // curve's end point.
        SPLINE_TIME[100] = 1.0f;
        SPLINE_POSITION[100] = 1.0f;
    }

    public FlingScroller(Context context, OvershootInterpolator interpolator) {
        // flywheel is true when the app targets API level 11 or later.
        boolean flywheel = context.getApplicationInfo().targetSdkVersion >= 11;
        mFriction = ViewConfiguration.getScrollFriction();
        mFinished = true;
        mInterpolator = interpolator;
        // Example: a density of 2 gives 320.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mPhysicalCoeff = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
        mFlywheel = flywheel;
        // This uses the same product as mPhysicalCoeff, with a fixed 0.25 in place of the scroll
        // friction.
        mDecelerationForce = ppi * 386.0878f * 0.25f;
    }

    /**
     * Example: start 100 with distance -40 gives mFinal 60, and a duration of 250 gives
     * mDurationReciprocal 0.004. mCurrent, mDeltaX and mSplineDistance are reset so no value from
     * a previous scroll remains.
     */
    public final void startScroll(int start, int distance, int duration) {
        mMode = 0;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStart = start;
        mCurrent = 0;
        mFinal = start + distance;
        mDeltaX = 0;
        mDistance = (float) distance;
        mDurationReciprocal = 1.0f / ((float) mDuration);
        mSplineDistance = 0.0f;
    }
}
