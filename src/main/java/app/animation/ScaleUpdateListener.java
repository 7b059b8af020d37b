/*
 * Applies each frame of a ScaleTouchListener spring to the owner's view by setting both scale axes
 * to the spring value, then forwards the frame to the owner's updateListener with true for the
 * press spring and false for the release spring. When the weakly held view has been cleared,
 * nothing is scaled and, if the spring's f flag is set, the spring is ended through d().
 */
package app.animation;

import android.view.View;

import androidx.dynamicanimation.animation.SpringUpdateListener;
import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.webkit.internal.ScreenActionCallback;

import java.lang.ref.WeakReference;

public final class ScaleUpdateListener implements SpringUpdateListener {
    // 0 for the press spring, anything else for the release spring
    public final int type;
    public final ScaleTouchListener owner;

    public ScaleUpdateListener(ScaleTouchListener scaleTouchListener, int type) {
        this.type = type;
        this.owner = scaleTouchListener;
    }

    @Override
    public final void f(SpringAnimator dynamicAnimation, float value, float velocity) {
        switch (this.type) {
            case 0:
                ScaleTouchListener scaleTouchListener = this.owner;
                WeakReference weakReference = scaleTouchListener.viewRef;
                if (weakReference != null && weakReference.get() != null) {
                    View view = (View) scaleTouchListener.viewRef.get();
                    view.setScaleX(value);
                    view.setScaleY(value);
                    ScreenActionCallback delegate = scaleTouchListener.updateListener;
                    if (delegate != null) {
                        delegate.r(value, velocity, dynamicAnimation, true);
                        return;
                    }
                    return;
                } else if (dynamicAnimation == null) {
                    return;
                } else {
                    if (dynamicAnimation.f) {
                        dynamicAnimation.d();
                        return;
                    }
                    return;
                }
            // Every type other than 0 is handled as the release spring; this branch differs from
            // the press branch only in the false flag passed to the delegate.
            default:
                ScaleTouchListener scaleTouchListener2 = this.owner;
                WeakReference weakReference2 = scaleTouchListener2.viewRef;
                if (weakReference2 != null && weakReference2.get() != null) {
                    View view2 = (View) scaleTouchListener2.viewRef.get();
                    view2.setScaleX(value);
                    view2.setScaleY(value);
                    ScreenActionCallback delegate2 = scaleTouchListener2.updateListener;
                    if (delegate2 != null) {
                        delegate2.r(value, velocity, dynamicAnimation, false);
                        return;
                    }
                    return;
                } else if (dynamicAnimation == null) {
                    return;
                } else {
                    if (dynamicAnimation.f) {
                        dynamicAnimation.d();
                        return;
                    }
                    return;
                }
        }
    }
}
