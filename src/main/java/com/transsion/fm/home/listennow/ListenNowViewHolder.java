/*
 * RecyclerView holder for listen-now items. It keeps its adapter and the binding whose root view
 * becomes the holder's item view.
 */
package com.transsion.fm.home.listennow;

import androidx.recyclerview.widget.RecyclerView;

import views.ItemClickListener;

public final class ListenNowViewHolder extends RecyclerView.ViewHolder {
    public final ListenNowAdapter adapter;
    public final ItemClickListener binding;

    public ListenNowViewHolder(ListenNowAdapter adapter, ItemClickListener binding) {
        // The binding must already be inflated, because its root is passed as the itemView.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
