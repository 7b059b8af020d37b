package app.ad.ui;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Gesture detector without long press whose {@link #listener} records whether a single tap has
 * occurred.
 */
public final class TapAwareGestureDetector extends GestureDetector {

    public final SingleTapListener listener;

    public TapAwareGestureDetector(Context context) {
        this(context, new SingleTapListener());
    }

    private TapAwareGestureDetector(Context context, SingleTapListener singleTapListener) {
        super(context, singleTapListener);
        this.listener = singleTapListener;
        // Starts clear, so a tap is reported only after this detector sees one.
        singleTapListener.tapped = false;
        // With long press off, a still press held any length and then released still counts as a
        // single tap.
        setIsLongpressEnabled(false);
    }


}
