/*
 * View holder for the highlights tab. It shows its own HighlightsAdapter in a vertical list and
 * switches on the adapter's loader, so reaching the end asks the detail actions for the next page.
 * Finally it hands the fully configured adapter to the attach callback.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.RadioDetailTabHighlightsBinding;
import com.transsion.fm.radio.detail.activity.RadioDetailActions;

public final class HighlightsHolder extends RecyclerView.ViewHolder {
    public final RadioDetailTabAdapter tabAdapter;

    public final HighlightsAdapter adapter = new HighlightsAdapter();

    public HighlightsHolder(RadioDetailTabAdapter tabAdapter, RadioDetailTabHighlightsBinding radioDetailTabHighlightsBinding, RadioDetailActions actions, AdapterAttachCallback attachCallback) {
        super(radioDetailTabHighlightsBinding.root);
        RecyclerView recyclerView;
        this.tabAdapter = tabAdapter;
        View root = radioDetailTabHighlightsBinding.root;
        root.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps normal top-to-bottom
        // order.
        LinearLayoutManager manager = new LinearLayoutManager(root.getContext(), 1, false);
        recyclerView = radioDetailTabHighlightsBinding.list;
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this.adapter);
        // Loading more is on; the list asks for its next page at its end (the detail actions load it).
        this.adapter.getLoader().setEnabled(true);
        final com.google.android.exoplayer2.MultiCallback loadMore = new com.google.android.exoplayer2.MultiCallback(actions, 25);
        // The loader expects a function returning kotlin.Unit, so the lambda forwards to the
        // callback and returns Unit.INSTANCE.
        this.adapter.getLoader().setOnLoadMore(() -> {
            loadMore.onLoadMore();
            return kotlin.Unit.INSTANCE;
        });
        attachCallback.invoke(this.adapter);
    }
}
