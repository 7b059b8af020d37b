package viewutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ScrollTarget;
import ui.bounce.BounceEffect;

/**
 * List helpers of the dialog widgets: puts the over-scroll bounce on a list.
 */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /** Attaches a bounce effect to the list and returns it (null for no list). */
    public static BounceEffect getBounceEffect(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return new BounceEffect(new ScrollTarget(recyclerView));
    }
}
