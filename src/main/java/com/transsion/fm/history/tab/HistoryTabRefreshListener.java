package com.transsion.fm.history.tab;

import refresh.HeadLoadListener;

public final class HistoryTabRefreshListener implements HeadLoadListener {
    public final HistoryTabFragment fragment;

    public HistoryTabRefreshListener(HistoryTabFragment historyTabFragment) {
        this.fragment = historyTabFragment;
    }

    /**
     * Pull-to-refresh reloads the tab through loadHistoryData(true, false).
     */
    @Override // refresh.HeadLoadListener
    public final void onRefresh() {
        this.fragment.loadHistoryData(true, false);
    }
}
