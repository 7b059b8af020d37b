/*
 * Runnable holding a PlayerActivity and an int kind, so one class can post different player tasks.
 */
package com.transsion.fm.appplayer;

public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerActionRunnable(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        // Kind 0 registers the activity's global layout listener through a static helper; every
        // other kind, not only 1, retries playback.
        switch (this.kind) {
            case 0:
                PlayerActivity.registerGlobalLayoutListener(this.activity);
                return;
            default:
                this.activity.retryPlay();
                return;
        }
    }
}
