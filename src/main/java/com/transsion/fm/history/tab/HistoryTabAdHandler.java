/*
 * Kotlin two-argument callback for a native ad load result. When the first argument is true, it
 * marks the HistoryTabFragment's ad as loaded and asks it to add an ad item to the adapter's
 * items. If that succeeds, it reports an insert at position 1. It returns Unit in every case.
 */
package com.transsion.fm.history.tab;

import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import adapter.ItemAdapter;

public final class HistoryTabAdHandler implements Function2 {
    public final HistoryTabFragment fragment;

    public HistoryTabAdHandler(HistoryTabFragment historyTabFragment) {
        this.fragment = historyTabFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unitValue;
        FMNativeAdInfo fMNativeAdInfo = (FMNativeAdInfo) obj2;
        if (((Boolean) obj).booleanValue()) {
            HistoryTabFragment historyTabFragment = this.fragment;
            historyTabFragment.setAdLoaded(true);
            ItemAdapter itemAdapter = historyTabFragment.getAdapter();
            // A null adapter passes null to addAdItem; only a true result leads to the
            // notification.
            if (historyTabFragment.addAdItem(itemAdapter != null ? (java.util.List) itemAdapter.getItems() : null)) {
                ItemAdapter itemAdapter2 = historyTabFragment.getAdapter();
                if (itemAdapter2 != null) {
                    // Reports a single insert at index 1, so the adapter's view of the list stays
                    // consistent only if addAdItem added exactly one item there.
                    itemAdapter2.notifyItemInserted(1);
                    unitValue = Unit.INSTANCE;
                    return unitValue;
                }
            }
        }
        unitValue = Unit.INSTANCE;
        return unitValue;
    }
}
