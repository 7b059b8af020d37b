/*
 * Plain settings holder whose fields ScaleTouchListener copies in its constructor; the view is
 * held through a WeakReference, so this reference does not keep it alive.
 */
package app.animation;

import androidx.webkit.internal.ScreenActionCallback;

import app.state.MultiTypeHolder;
import ads.ui.TouchListener;

import java.lang.ref.WeakReference;

public final class ScaleSpringConfig {
    public float dampingRatio;
    public float stiffness;
    public float minVisibleChange;
    public androidx.compose.foundation.layout.c_2 springForce;
    public ScreenActionCallback updateListener;
    public MultiTypeHolder stateListener;
    public TouchListener touchListener;
    public WeakReference viewRef;
    public com.facebook.biddingkit.logging.PlayerBridge clickHandler;
}
