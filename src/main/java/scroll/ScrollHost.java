package scroll;

import android.view.View;

/**
 * A scrolling view an over-scroll effect works on: the view itself and whether it can still
 * scroll up or down (when it cannot, it is at that end).
 */
public interface ScrollHost {
    View getContentView();

    boolean canScrollUp();

    boolean canScrollDown();

    /** The view the effect moves: the content view. */
    default View getView() {
        return getContentView();
    }
}
