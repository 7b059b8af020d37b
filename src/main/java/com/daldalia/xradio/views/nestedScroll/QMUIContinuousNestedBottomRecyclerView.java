package com.daldalia.xradio.views.nestedScroll;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The list that forms the scrolling content of a continuous nested scroll layout's bottom area. */
public class QMUIContinuousNestedBottomRecyclerView extends RecyclerView {

    public QMUIContinuousNestedBottomRecyclerView(Context context) {
        super(context);
    }

    /** Height of everything in the list, scrolled out of view or not. */
    public int getContentHeight() {
        return computeVerticalScrollRange();
    }
}
