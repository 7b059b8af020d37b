/*
 * Redraws the whole favorites list by calling notifyDataSetChanged on the tab fragment's adapter.
 * Nothing happens while that adapter is null.
 */
package com.transsion.fm.me.favorites.tab;

import androidx.recyclerview.widget.RecyclerView;

import core.Unit;

import kotlin.jvm.functions.Function0;

public final class FavoriteRefreshCallback implements Function0 {
    public final FavoriteTabFragment fragment;

    public FavoriteRefreshCallback(FavoriteTabFragment favoriteTabFragment) {
        this.fragment = favoriteTabFragment;
    }

    @Override
    public final Object invoke() {
        RecyclerView.Adapter recyclerAdapter = this.fragment.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        return Unit.a;
    }
}
