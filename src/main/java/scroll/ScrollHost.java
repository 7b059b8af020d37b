package scroll;

import android.view.View;

/** Gives an over-scroll effect the view it moves. */
public interface ScrollHost {
    View getView();
}
