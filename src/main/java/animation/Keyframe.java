/*
 * Holds one animation keyframe: its start and end values, its frame range and its easing, either
 * as a single interpolator or as separate x and y interpolators. Progress is the keyframe's
 * position in the composition, scaled to 0 to 1. It is computed on first request and cached in
 * startProgress and endProgress. getEndProgress builds on getStartProgress. A keyframe with no
 * composition always spans 0 to 1.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    public final LottieComposition composition;
    public final Object startValue;
    public Object endValue;
    public Float endFrame;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;

    /**
     * Float.MIN_VALUE marks a progress cache that has not been filled yet.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    /**
     * Path control points stay null until something sets them.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition composition, Object startValue,
                    Object endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Per-axis easing form; with no end frame, getEndProgress returns 1.
     */
    public Keyframe(LottieComposition composition, Object startValue,
                    Object endValue, Interpolator xInterpolator,
                    Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe: both values are the same, there is no interpolator, and with no
     * composition the keyframe covers progress 0 to 1.
     */
    public Keyframe(Object value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * True only when none of the three interpolators is set, as with the single-value constructor.
     */
    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            float compositionStart = composition.getStartFrame();
            // Composition frames 0 to 100 and a startFrame of 25 give (25 - 0) / (100 - 0) = 0.25;
            // when the composition's start and end frames are equal, float division yields NaN or
            // infinity instead of throwing.
            startProgress = (startFrame - compositionStart) / (composition.getEndFrame() - compositionStart);
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // End progress adds this keyframe's share of the composition length to its start;
                // over frames 0 to 100, frames 25 to 75 give 0.25 + 50 / 100 = 0.75.
                float startProgress = getStartProgress();
                float endValueFrames = endFrame - startFrame;
                float durationFrames = composition.getEndFrame() - composition.getStartFrame();
                float endProgress = startProgress + (endValueFrames / durationFrames);
                this.endProgress = endProgress;
            }
        }
        return endProgress;
    }

    @Override
    public final String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
