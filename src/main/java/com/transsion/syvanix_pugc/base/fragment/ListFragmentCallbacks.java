package com.transsion.syvanix_pugc.base.fragment;

import androidx.swiperefreshlayout.widget.PullRefreshListener;

import app.binding2.PugcBaseListBinding;

import com.transsion.ad.ps.distribute.CommonUtils;

import lang.LazyValue;

import listadapter.ItemAdapter;

import listeners.HeadLoadListener;

import toast.ToastHelper;

/**
 * Bridges the pull-to-refresh and load-more listeners to a list fragment, so that a refresh and a
 * load-more never start together. Each request first checks whether the other kind of load is
 * running. If it is, the request is refused with a toast; if not, it is passed to the fragment.
 */
public final class ListFragmentCallbacks implements PullRefreshListener, HeadLoadListener {
    public final BaseListFragment fragment;

    public ListFragmentCallbacks(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    // Refresh request: refused while more items are still loading.
    @Override
    public void c() {
        ItemAdapter itemAdapter = fragment.adapter;
        // A null adapter counts as not loading, so the refresh goes ahead.
        if (itemAdapter != null ? itemAdapter.loadMoreState().isLoading() : false) {
            // Stops the pull spinner, because the refresh it shows will not run.
            fragment.setRefreshing(false);
            // The shared helper is taken from ToastHelper's lazy instance only when it is still
            // null, and the toast is shown only if that lookup gave a value.
            if (CommonUtils.sharedHelper == null) {
                CommonUtils.sharedHelper = (ToastHelper) ((LazyValue) ToastHelper.instanceLazy).getValue();
            }
            if (CommonUtils.sharedHelper != null) {
                ToastHelper.showToast("loading, please try again later ...", 0, 0, 0, 0, 0);
                return;
            }
            return;
        }
        fragment.refresh();
    }

    // Load-more request: refused while a refresh is running.
    @Override
    public void onLoad() {
        PugcBaseListBinding binding = (PugcBaseListBinding) fragment.binding;
        // A null binding counts as not refreshing, so loadMore runs.
        if (binding != null ? binding.refreshLayout.isRefreshing() : false) {
            if (CommonUtils.sharedHelper == null) {
                CommonUtils.sharedHelper = (ToastHelper) ((LazyValue) ToastHelper.instanceLazy).getValue();
            }
            if (CommonUtils.sharedHelper != null) {
                ToastHelper.showToast("being refreshed, please try again later ...", 0, 0, 0, 0, 0);
            }
            ItemAdapter itemAdapter = fragment.adapter;
            if (itemAdapter != null) {
                // loadMore is skipped here, so the adapter's load-more state is finished directly,
                // without waiting for a load to end it.
                itemAdapter.loadMoreState().finishLoading();
                return;
            }
            return;
        }
        fragment.loadMore();
    }
}
