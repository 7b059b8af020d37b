/*
 * View holder for the related tab. It sets up a two-column grid with a span-size lookup and item
 * spacing, then attaches its RelatedContentAdapter. It enables the adapter's loader so reaching
 * the end asks the detail actions for more, and finally gives the adapter to the attach callback.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.RadioDetailTabRelatedBinding;
import com.transsion.fm.content.category.fragment.CategorySpanSizeLookup;
import com.transsion.fm.radio.detail.activity.RadioDetailActions;

public final class RelatedHolder extends RecyclerView.ViewHolder {
    public final RadioDetailTabAdapter tabAdapter;

    public final RelatedContentAdapter adapter = new RelatedContentAdapter();

    public RelatedHolder(RadioDetailTabAdapter tabAdapter, RadioDetailTabRelatedBinding radioDetailTabRelatedBinding, RadioDetailActions actions, AdapterAttachCallback attachCallback) {
        super(radioDetailTabRelatedBinding.root);
        GridLayoutManager manager;
        RecyclerView recyclerView;
        this.tabAdapter = tabAdapter;
        View root = radioDetailTabRelatedBinding.root;
        recyclerView = radioDetailTabRelatedBinding.list;
        // An existing GridLayoutManager on the list, such as one set in the layout, is reused; any
        // other manager type, or none, leads to a new two-span grid.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager == null) {
            manager = new GridLayoutManager(root.getContext(), 2);
        }
        // The span count is forced to 2 even on a reused manager that had another count.
        manager.setSpanCount(2);
        manager.setSpanSizeLookup(new CategorySpanSizeLookup(this, 1));
        // Setting the same manager again is skipped.
        if (recyclerView.getLayoutManager() != manager) {
            recyclerView.setLayoutManager(manager);
        }
        // Spacing is added only when the list has no decoration yet, so one already present is not
        // stacked with a second.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 0));
        }
        recyclerView.setAdapter(this.adapter);
        // Loading more is on; the list asks for its next page at its end (the detail actions load it).
        this.adapter.getLoader().setEnabled(true);
        final com.google.android.exoplayer2.MultiCallback loadMore = new com.google.android.exoplayer2.MultiCallback(actions, 26);
        this.adapter.getLoader().setOnLoadMore(() -> {
            loadMore.onLoadMore();
            return kotlin.Unit.INSTANCE;
        });
        attachCallback.invoke(this.adapter);
    }
}
