/*
 * Load-more handler for a favorites tab. Once the fragment's loadMoreStatus is End, it calls
 * loadMoreEnd(false) on the adapter's load-more module, or does nothing if there is no adapter.
 * For any other status, it calls loadFavorites(true) on the fragment.
 */
package com.transsion.fm.me.favorites.tab;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import adapter.ItemAdapter;

import listener.HeadLoadListener;

public final class FavoriteLoadMoreListener implements HeadLoadListener {
    public final FavoriteTabFragment fragment;

    public FavoriteLoadMoreListener(FavoriteTabFragment favoriteTabFragment) {
        this.fragment = favoriteTabFragment;
    }

    @Override // listener.HeadLoadListener
    public final void onLoadMore() {
        FavoriteTabFragment favoriteTabFragment = this.fragment;
        if (favoriteTabFragment.loadMoreStatus == LoadMoreStatus.End) {
            ItemAdapter itemAdapter = favoriteTabFragment.adapter;
            if (itemAdapter != null) {
                itemAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
        } else {
            favoriteTabFragment.loadFavorites(true);
        }
    }
}
