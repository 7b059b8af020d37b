/*
 * Blocks each frame's drawing while a ReadyCheck reports true, then removes itself and lets
 * drawing go ahead. Mode 0 reads the check from a CompositeHolder's state, and any other mode
 * casts the holder to ContentViewWatcher and reads its state.
 */
package app.ui.window;

import android.view.View;
import android.view.ViewTreeObserver;

import app.core.CompositeHolder;

public final class ViewReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final View view;
    public final CompositeHolder holder;

    public ViewReadyPreDrawListener(CompositeHolder holder, View view, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0:
                CompositeHolder compositeHolder = this.holder;
                // Returning false cancels the current draw, and the listener stays registered for
                // the next frame.
                if (((ReadyCheck) compositeHolder.state).isReady()) {
                    return false;
                }
                // The listener removes itself before returning true, so the check stops after the
                // first frame that is allowed to draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                compositeHolder.getClass();
                return true;
            default:
                if (((ReadyCheck) ((ContentViewWatcher) holder).state).isReady()) {
                    return false;
                }
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
        }
    }
}
