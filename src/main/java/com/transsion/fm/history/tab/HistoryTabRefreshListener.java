package com.transsion.fm.history.tab;

import refresh.HeadLoadListener;

public final class HistoryTabRefreshListener implements HeadLoadListener {
    public final HistoryTabFragment fragment;

    public HistoryTabRefreshListener(HistoryTabFragment historyTabFragment) {
        this.fragment = historyTabFragment;
    }

    /**
     * The list's load-more footer asks for the next page through loadHistoryData(true, false).
     */
    @Override // refresh.HeadLoadListener
    public final void onRefresh() {
        this.fragment.loadHistoryData(true, false);
    }
}
