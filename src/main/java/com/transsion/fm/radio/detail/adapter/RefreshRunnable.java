package com.transsion.fm.radio.detail.adapter;

public final class RefreshRunnable implements Runnable {
    // Identifies the posting site; both kinds do the same work.
    public final int kind;

    public final RelatedContentAdapter adapter;

    public RefreshRunnable(RelatedContentAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    /**
     * Both kinds report the visible rows (trackVisibleExposures) of the adapter captured at construction.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                adapter.trackVisibleExposures();
                return;
            default:
                adapter.trackVisibleExposures();
                return;
        }
    }
}
