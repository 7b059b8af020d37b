/*
 * Click listener that routes a tap to one of three static PlayerActivity handlers, chosen by the
 * kind given at construction.
 */
package com.transsion.fm.appplayer;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes back and 1 reloads; any other value falls through to retry-play, passing the
        // activity and the clicked view.
        switch (this.kind) {
            case 0:
                PlayerActivity.onBackClick(this.activity, view);
                return;
            case 1:
                PlayerActivity.onReloadClick(this.activity, view);
                return;
            default:
                PlayerActivity.onRetryPlayClick(this.activity, view);
                return;
        }
    }
}
