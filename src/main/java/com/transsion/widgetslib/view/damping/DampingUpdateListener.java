/*
 * Bridges a ValueAnimator to a DampingLayout. On each frame it reads the animated value and, based
 * on the mode fixed at construction, does one of two things. It either shifts the layout's damping
 * view vertically and reports the new offset to the layout, or it sets the alpha of the layout's
 * fade view.
 */
package com.transsion.widgetslib.view.damping;

import android.animation.ValueAnimator;

public final class DampingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 and 1 move the damping view, any other value fades the fade view
    public final int mode;
    public final DampingLayout layout;

    public DampingUpdateListener(DampingLayout dampingLayout, int mode) {
        this.mode = mode;
        this.layout = dampingLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                DampingLayout dampingLayout = this.layout;
                Object animatedValue = animation.getAnimatedValue();
                // A value that is not a Float becomes null here instead of failing the cast, so
                // that frame leaves the view where it is.
                Float boxedValue = animatedValue instanceof Float ? (Float) animatedValue : null;
                if (boxedValue != null) {
                    float floatValue = boxedValue.floatValue();
                    dampingLayout.dampingView.setTranslationY(floatValue);
                    // The layout gets the same offset that was just applied. For example, 12.5f
                    // moves the view 12.5 px down and reports 12.5f.
                    dampingLayout.onDampingOffsetChanged(floatValue);
                }
                return;
            // Mode 1 runs exactly the same steps as mode 0.
            case 1:
                DampingLayout dampingLayout2 = this.layout;
                Object animatedValue2 = animation.getAnimatedValue();
                Float boxedValue2 = animatedValue2 instanceof Float ? (Float) animatedValue2 : null;
                if (boxedValue2 != null) {
                    float floatValue2 = boxedValue2.floatValue();
                    dampingLayout2.dampingView.setTranslationY(floatValue2);
                    dampingLayout2.onDampingOffsetChanged(floatValue2);
                }
                return;
            default:
                DampingLayout dampingLayout3 = this.layout;
                // With no fade view, or with a non-Float value, the frame changes nothing.
                if (dampingLayout3.fadeView != null) {
                    Object animatedValue3 = animation.getAnimatedValue();
                    if (animatedValue3 instanceof Float) {
                        dampingLayout3.fadeView.setAlpha((Float) animatedValue3);
                    }
                }
                return;
        }
    }
}
