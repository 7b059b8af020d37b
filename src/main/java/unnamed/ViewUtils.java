package unnamed;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the visibility only when it changes, so an unchanged view is not laid out again. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Gives a scrolling list the app's over-scroll style: the View over-scroll mode given
     * (0 always, 1 if the content scrolls, 2 never).
     */
    public static void setupScrollEffect(View view, int overScrollMode) {
        if (view != null) {
            view.setOverScrollMode(overScrollMode);
        }
    }
}
