/*
 * When run, applies a favorite state to the HighlightsAdapter row with the stored key: kind 0
 * calls updateFavorite with true, any other kind with false.
 */
package com.transsion.fm.radio.detail.adapter;

public final class CollapseStateRunnable implements Runnable {
    // Selects which state is applied when run.
    public final int kind;

    public final HighlightsAdapter target;

    public final String key;

    public CollapseStateRunnable(HighlightsAdapter target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.updateFavorite(key, true);
                return;
            default:
                // Every nonzero kind lands here, not only 1.
                target.updateFavorite(key, false);
                return;
        }
    }
}
