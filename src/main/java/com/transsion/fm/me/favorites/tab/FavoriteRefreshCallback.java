package com.transsion.fm.me.favorites.tab;

import androidx.recyclerview.widget.x0_2;

import core.Unit;

import kotlin.jvm.functions.Function0;

public final class FavoriteRefreshCallback implements Function0 {
    public final FavoriteTabFragment fragment;

    public FavoriteRefreshCallback(FavoriteTabFragment favoriteTabFragment) {
        this.fragment = favoriteTabFragment;
    }

    @Override
    public final Object invoke() {
        x0_2 recyclerAdapter = this.fragment.adapter;
        if (recyclerAdapter != null) {
            // Redraws the whole list. Nothing happens while the adapter is still null.
            recyclerAdapter.notifyDataSetChanged();
        }
        return Unit.a;
    }
}
