/*
 * Callback taking a Boolean and an FMNativeAdInfo. A true first argument sets the tab fragment's
 * adLoaded flag and asks insertAdItem to add an ad row to the adapter's items. Only when that
 * returns true is the adapter told of one item inserted at position 1. A false first argument
 * changes nothing.
 */
package com.transsion.fm.me.favorites.tab;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo;

import adapter.ItemAdapter;

import core.Unit;

import kotlin.jvm.functions.Function2;

public final class FavoriteAdLoadedCallback implements Function2 {
    public final FavoriteTabFragment fragment;

    public FavoriteAdLoadedCallback(FavoriteTabFragment favoriteTabFragment) {
        this.fragment = favoriteTabFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        FMNativeAdInfo fMNativeAdInfo = (FMNativeAdInfo) obj2;
        if (booleanValue) {
            FavoriteTabFragment favoriteTabFragment = this.fragment;
            // Set before the insert attempt, so the flag stays true even if insertAdItem adds no
            // row.
            favoriteTabFragment.adLoaded = true;
            ItemAdapter itemAdapter = favoriteTabFragment.adapter;
            if (favoriteTabFragment.insertAdItem(itemAdapter != null ? (java.util.List) itemAdapter.getItems() : null)) {
                RecyclerView.Adapter recyclerAdapter = favoriteTabFragment.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyItemInserted(1);
                }
            }
        }
        return Unit.a;
    }
}
