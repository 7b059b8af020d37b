/*
 * Counts draw passes: each time the observed view tree draws, onDraw increments a field on the
 * app-start trace passed to the constructor.
 */
package perf;

import android.view.ViewTreeObserver;

import com.google.firebase.perf.metrics.AppStartTrace;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final AppStartTrace trace;

    public FirstDrawListener(AppStartTrace appStartTrace) {
        this.trace = appStartTrace;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        this.trace.s++;
    }
}
