/*
 * Holds a RecyclerView row whose ItemBannerBinding is bound once in the constructor, so callers
 * reach the banner views through binding.
 */
package com.transsion.syvanix.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ItemBannerBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ItemBannerBinding binding;

    public BindingViewHolder(View view) {
        super(view);
        this.binding = ItemBannerBinding.bind(view);
    }
}
