/*
 * View holder for the columns tab. It shows a ColumnsAdapter in a vertical list and wires the
 * adapter's load-more module to the detail actions. It then passes the adapter to the attach
 * callback so the owner can fill it.
 */
package com.transsion.fm.radio.detail.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.RadioDetailTabColumnsBinding;
import com.transsion.fm.radio.detail.activity.RadioDetailActions;

public final class PageHostHolder extends RecyclerView.ViewHolder {
    public final RadioDetailTabAdapter tabAdapter;

    public final ColumnsAdapter adapter = new ColumnsAdapter();

    public PageHostHolder(RadioDetailTabAdapter tabAdapter, RadioDetailTabColumnsBinding radioDetailTabColumnsBinding, RadioDetailActions actions, AdapterAttachCallback attachCallback) {
        super(radioDetailTabColumnsBinding.root);
        RecyclerView recyclerView;
        this.tabAdapter = tabAdapter;
        View root = radioDetailTabColumnsBinding.root;
        root.getContext();
        LinearLayoutManager manager = new LinearLayoutManager(root.getContext(), 1, false);
        recyclerView = radioDetailTabColumnsBinding.list;
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this.adapter);
        // Load-more starts disabled, so the listener below cannot fire until other code enables
        // the module; auto-load being on means it then triggers without a tap.
        this.adapter.getLoadMoreModule().setEnableLoadMore(false);
        this.adapter.getLoadMoreModule().setAutoLoadMore(true);
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new com.google.android.exoplayer2.MultiCallback(actions, 24));
        attachCallback.invoke(this.adapter);
    }
}
