package adapters;

import android.view.View;

import scroll.ScrollHost;

/**
 * A scrolling view (a ScrollView, a list) as the content a bounce effect moves: it is at its top
 * (or bottom) end when it cannot scroll further that way.
 */
public final class ScrollTarget implements ScrollHost {
    private final View view;

    public ScrollTarget(View view) {
        this.view = view;
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public boolean canScrollUp() {
        return view.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return view.canScrollVertically(1);
    }
}
