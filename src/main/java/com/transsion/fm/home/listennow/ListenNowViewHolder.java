package com.transsion.fm.home.listennow;

import androidx.recyclerview.widget.a2_2;

import views.ItemClickListener;

public final class ListenNowViewHolder extends a2_2 {
    public final ListenNowAdapter adapter;
    public final ItemClickListener binding;

    /**
     * The item view is the binding's root. The adapter and binding are kept for later binding.
     */
    public ListenNowViewHolder(ListenNowAdapter adapter, ItemClickListener binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
