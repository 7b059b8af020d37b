/*
 * Maps animation progress through a cubic Bezier curve whose end points are fixed at (0,0) and
 * (1,1) and whose inner points come from the two control points. getInterpolation scans 4096
 * evenly spaced curve parameters for the first one whose x reaches the input, then returns the
 * curve's y at that parameter.
 */
package com.transsion.widgetslib.widget.timepicker.wheel;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 等效贝塞尔插补器
 */
public final class CubicBezierInterpolator implements Interpolator {

    /**
     * The next scan starts from this index, so a later call only finds parameters at or after the
     * previous match. It is reset to 0 once the output snaps to 1.
     */
    public int mCachedIndex = 0;
    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator(float x1, float x2) {
        controlPoint1.x = x1;
        controlPoint1.y = 0.0f;
        PointF pointF = controlPoint2;
        pointF.x = x2;
        pointF.y = 1.0f;
    }

    // Cubic Bezier value at t, with end points fixed at 0 and 1
    public static double sampleCurve(double t, double p1, double p2) {
        double u = 1.0d - t;
        double tt = t * t;
        double uu = u * u;
        // Example with t = 0.5, p1 = 0 and p2 = 1: 0.125 + 0.375 + 0 = 0.5.
        return (tt * t * 1.0d) + ((u * 3.0d * tt * p2) + ((uu * 3.0d * t * p1) + (uu * u * 0.0d)));
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        double result;
        int index = this.mCachedIndex;
        float t = input;
        while (true) {
            // If no sample reaches the input, t is left at the last sampled value, 4095/4096.
            if (index >= 4096) {
                break;
            }
            t = (((float) index) * 1.0f) / 4096.0f;
            if (sampleCurve(t, this.controlPoint1.x, this.controlPoint2.x) >= input) {
                this.mCachedIndex = index;
                break;
            }
            index++;
        }
        double y = sampleCurve(t, this.controlPoint1.y, this.controlPoint2.y);
        if (y > 0.999d) {
            result = 1.0d;
            this.mCachedIndex = 0;
        } else {
            result = y;
        }
        return (float) result;
    }
}
