/*
 * Handles the end of a spring animation for one of three targets chosen by type: the press or
 * release spring of a ScaleTouchListener, or a FlingScroller. For the two scale springs it records
 * where the spring stopped, sets the scale the next spring should head for, and forwards the event
 * to the owner's stateListener together with the owner's cancelled flag.
 */
package app.animation;

import androidx.dynamicanimation.animation.SpringEndListener;
import androidx.dynamicanimation.animation.SpringAnimator;

import scroll.fling.FlingScroller;
import app.state.MultiTypeHolder;

public final class AnimationValueListener implements SpringEndListener {
    // 0: press spring, 1: release spring, anything else: target is a FlingScroller
    public final int type;
    public final Object target;

    public AnimationValueListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void a(float value, float velocity, SpringAnimator dynamicAnimation, boolean canceled) {
        switch (this.type) {
            case 0:
                ScaleTouchListener scaleTouchListener = (ScaleTouchListener) this.target;
                // A press spring that settled rests at the pressed scale 0.8; an interrupted one
                // keeps its in-flight value, e.g. 0.93, so the next spring starts there without a
                // jump.
                if (!canceled) {
                    scaleTouchListener.getClass();
                    scaleTouchListener.currentScale = 0.8f;
                } else {
                    scaleTouchListener.currentScale = value;
                }
                scaleTouchListener.getClass();
                // Pointing the target back at 1.0 makes the release spring built by createSpring
                // return the view to full size.
                scaleTouchListener.targetScale = 1.0f;
                MultiTypeHolder multiTypeHolder = scaleTouchListener.stateListener;
                if (multiTypeHolder != null) {
                    multiTypeHolder.dispatchSpringUpdate(true, dynamicAnimation, canceled, scaleTouchListener.cancelled, value, velocity);
                    return;
                }
                return;
            case 1:
                ScaleTouchListener scaleTouchListener2 = (ScaleTouchListener) this.target;
                if (!canceled) {
                    scaleTouchListener2.getClass();
                    scaleTouchListener2.currentScale = 1.0f;
                } else {
                    scaleTouchListener2.currentScale = value;
                }
                scaleTouchListener2.getClass();
                // Re-arms the next press to shrink toward 0.8 again.
                scaleTouchListener2.targetScale = 0.8f;
                MultiTypeHolder multiTypeHolder2 = scaleTouchListener2.stateListener;
                if (multiTypeHolder2 != null) {
                    multiTypeHolder2.dispatchSpringUpdate(false, dynamicAnimation, canceled, scaleTouchListener2.cancelled, value, velocity);
                    return;
                }
                return;
            default:
                // Any other type ends the fling: state goes back to 0 and position takes the final
                // value truncated toward zero, so 12.9 becomes 12.
                FlingScroller scroller = (FlingScroller) this.target;
                scroller.finish();
                scroller.state = 0;
                scroller.position = (int) value;
                return;
        }
    }
}
