package app.toast;

import android.content.Context;
import android.view.View;

/**
 * Supplies the view and the placement values a toast is shown with.
 */
public interface ToastViewFactory {
    View createView(Context context);

    int getGravity();

    int getDuration2();

    float getHorizontalMargin();

    float getVerticalMargin();

    int getYOffset();

    /** The horizontal offset from the gravity's edge; none unless a style sets one. */
    default int getXOffset() {
        return 0;
    }
}
