/*
 * Handles double taps on a ClipImageView by posting an animated zoom, centred on the tapped point,
 * to the view's middle scale or back to its initial scale.
 */
package com.transsion.base.deps.selector.image.clip;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ClipDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ClipImageView clipImageView;

    public ClipDoubleTapListener(ClipImageView clipImageView) {
        this.clipImageView = clipImageView;
    }

    /** Toggles between the initial scale and the middle scale around the tapped point. */
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        ClipImageView clipImageView = this.clipImageView;
        // While isAutoScale is set, the tap is consumed and ignored, so this listener does not
        // start a second animation over a running one.
        if (clipImageView.isAutoScale) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float scale = clipImageView.getScale();
        float midScale = ClipImageView.midScale;
        // Example: with midScale 2 and current scale 1.2 it zooms in to 2; at 2 or above it
        // returns to initScale.
        if (scale < midScale) {
            // The first step runs after 16 ms, and the flag is set so later taps are ignored until
            // isAutoScale is cleared.
            clipImageView.postDelayed(clipImageView.new AutoScaleRunnable(midScale, x, y), 16L);
            clipImageView.isAutoScale = true;
        } else {
            clipImageView.postDelayed(clipImageView.new AutoScaleRunnable(clipImageView.initScale, x, y), 16L);
            clipImageView.isAutoScale = true;
        }
        return true;
    }
}
