/*
 * Load-more listener for the download tab that turns load-more off on the fragment's adapter when
 * triggered. It does nothing when the adapter is null.
 */
package com.transsion.fm.download.tab;

import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.HeadLoadListener;

public final class DownloadTabRefreshListener implements HeadLoadListener {
    public final DownloadTabFragment fragment;

    public DownloadTabRefreshListener(DownloadTabFragment downloadTabFragment) {
        this.fragment = downloadTabFragment;
    }

    @Override // listener.HeadLoadListener
    public final void onLoadMore() {
        BaseQuickAdapter itemAdapter = this.fragment.adapter;
        if (itemAdapter != null) {
            itemAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
