package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Sets up lists that sit inside the account screens' scroll view. */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /** The outer scroll view does the scrolling, so the list doesn't scroll on its own. */
    public static void configure(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }
}
