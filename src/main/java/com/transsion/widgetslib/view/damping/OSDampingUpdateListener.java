/*
 * Forwards each ValueAnimator frame to an OSDampingLayout. A Float value becomes the damping
 * view's vertical translation and is then passed to the layout's offset callback.
 */
package com.transsion.widgetslib.view.damping;

import android.animation.ValueAnimator;

public final class OSDampingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final OSDampingLayout layout;

    public OSDampingUpdateListener(OSDampingLayout oSDampingLayout, int mode) {
        this.mode = mode;
        this.layout = oSDampingLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                OSDampingLayout oSDampingLayout = this.layout;
                Object animatedValue = animation.getAnimatedValue();
                // A non-Float animated value becomes null and the frame is skipped, with nothing
                // moved or reported.
                Float boxedValue = animatedValue instanceof Float ? (Float) animatedValue : null;
                if (boxedValue != null) {
                    float floatValue = boxedValue.floatValue();
                    oSDampingLayout.dampingView.setTranslationY(floatValue);
                    oSDampingLayout.onDampingOffsetChanged(floatValue);
                    return;
                }
                return;
            // Every mode other than 0 runs the same steps as mode 0, so the mode does not change
            // the outcome.
            default:
                OSDampingLayout oSDampingLayout2 = this.layout;
                Object animatedValue2 = animation.getAnimatedValue();
                Float boxedValue2 = animatedValue2 instanceof Float ? (Float) animatedValue2 : null;
                if (boxedValue2 != null) {
                    float floatValue2 = boxedValue2.floatValue();
                    oSDampingLayout2.dampingView.setTranslationY(floatValue2);
                    oSDampingLayout2.onDampingOffsetChanged(floatValue2);
                    return;
                }
                return;
        }
    }
}
