/*
 * Marks tapped when a single tap ends and returns the default result. This class only sets the
 * flag, so whoever reads it must clear it.
 */
package app.ad.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Represents single-tap listener
 */
public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

    public boolean tapped;

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        this.tapped = true;
        return super.onSingleTapUp(e);
    }
}
