/*
 * Handles the download tab's native ad load result. On success it marks the ad as loaded and asks
 * addAdItem to add an ad row to the adapter's data. The adapter is told about one inserted row at
 * position 1 only when addAdItem returns true.
 */
package com.transsion.fm.download.tab;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.functions.Function2;

import lang.UnitValue;

public final class DownloadTabAdLoadedCallback implements Function2 {
    public final DownloadTabFragment fragment;

    public DownloadTabAdLoadedCallback(DownloadTabFragment downloadTabFragment) {
        this.fragment = downloadTabFragment;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        boolean booleanValue = ((Boolean) first).booleanValue();
        FMNativeAdInfo info = (FMNativeAdInfo) second;
        // A failed load leaves adLoaded and the list unchanged.
        if (booleanValue) {
            DownloadTabFragment downloadTabFragment = this.fragment;
            downloadTabFragment.adLoaded = true;
            BaseQuickAdapter itemAdapter = downloadTabFragment.adapter;
            // With no adapter, addAdItem receives null data.
            if (downloadTabFragment.addAdItem(itemAdapter != null ? (java.util.List) itemAdapter.getData() : null)) {
                RecyclerView.Adapter recyclerAdapter = downloadTabFragment.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyItemInserted(1);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
