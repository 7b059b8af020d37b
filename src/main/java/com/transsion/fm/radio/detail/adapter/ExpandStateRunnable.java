/*
 * When run, sets the favorite state of the ColumnsAdapter row with the stored key: kind 0 passes
 * false to updateFavorite and every other kind passes true, the reverse of CollapseStateRunnable.
 */
package com.transsion.fm.radio.detail.adapter;

public final class ExpandStateRunnable implements Runnable {
    // Selects which state is applied when run.
    public final int kind;

    public final ColumnsAdapter target;

    public final String key;

    public ExpandStateRunnable(ColumnsAdapter target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.updateFavorite(key, false);
                return;
            default:
                target.updateFavorite(key, true);
                return;
        }
    }
}
