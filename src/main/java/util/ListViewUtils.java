package util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Sets up the account screens' full-page lists. */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /** The list stops at its ends without the platform glow. */
    public static void setLast(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
