package viewutil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import scroll.ScrollHost;
import ui.bounce.BounceEffect;

/**
 * List helpers of the dialog widgets: puts the over-scroll bounce on a list. The list is at its
 * top (or bottom) end when it cannot scroll further that way.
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
        return new BounceEffect(new ListScrollHost(recyclerView));
    }

    static final class ListScrollHost implements ScrollHost {
        private final RecyclerView list;

        ListScrollHost(RecyclerView list) {
            this.list = list;
        }

        @Override
        public View getContentView() {
            return list;
        }

        @Override
        public boolean canScrollUp() {
            return list.canScrollVertically(-1);
        }

        @Override
        public boolean canScrollDown() {
            return list.canScrollVertically(1);
        }
    }
}
