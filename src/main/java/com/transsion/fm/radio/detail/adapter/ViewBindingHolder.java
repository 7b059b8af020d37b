/*
 * Holder that keeps the whole page binding so bind code can reach its views, with the binding's
 * rootLayout as the holder's item view.
 */
package com.transsion.fm.radio.detail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.RadioDetailPageBinding;

public final class ViewBindingHolder extends RecyclerView.ViewHolder {
    public final RadioDetailPageBinding binding;

    public ViewBindingHolder(RadioDetailPageBinding radioDetailPageBinding) {
        super(radioDetailPageBinding.rootLayout);
        this.binding = radioDetailPageBinding;
    }
}
