/*
 * Lazily invoked factory for the download tab's ad helper. It builds a CommonNativeAdHelper bound
 * to the fragment's lifecycle, and its scene and source both depend on whether the tab type is
 * Downloading.
 */
package com.transsion.fm.download.tab;

import androidx.lifecycle.LifecycleScopes;

import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper;
import com.transsion.fm.download.data.DownloadManagerTab;
import com.transsion.fm.download.data.DownloadManagerTabType;

import kotlin.jvm.functions.Function0;

public final class DownloadTabAdRequestFactory implements Function0<CommonNativeAdHelper> {
    public final DownloadTabFragment fragment;

    public DownloadTabAdRequestFactory(DownloadTabFragment downloadTabFragment) {
        this.fragment = downloadTabFragment;
    }

    @Override // functions.Function0
    public final CommonNativeAdHelper invoke() {
        DownloadTabFragment downloadTabFragment = this.fragment;
        DownloadManagerTab downloadManagerTab = downloadTabFragment.tab;
        // With no tab the type is null, which is not Downloading, so the downloaded scene is used.
        DownloadManagerTabType type = downloadManagerTab != null ? downloadManagerTab.getType() : null;
        DownloadManagerTabType downloadManagerTabType = DownloadManagerTabType.Downloading;
        CommonNativeAdHelper commonNativeAdHelper = new CommonNativeAdHelper(type == downloadManagerTabType ? "FmDownloadingListItemScene" : "FmDownloadedListItemScene", LifecycleScopes.h(downloadTabFragment));
        DownloadManagerTab downloadManagerTab2 = downloadTabFragment.tab;
        // The tab is read a second time here. For example, a Downloading tab gets the
        // FmDownloadingListItemScene scene and the source "downloading"; any other tab gets
        // FmDownloadedListItemScene and "downloaded".
        commonNativeAdHelper.source = (downloadManagerTab2 != null ? downloadManagerTab2.getType() : null) == downloadManagerTabType ? "downloading" : "downloaded";
        return commonNativeAdHelper;
    }
}
