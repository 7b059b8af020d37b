/*
 * Posts a playing-state change to the audio list dialog: type 0 calls updatePlayingState with
 * false, and any other type calls it with true.
 */
package com.transsion.fm.appplayer.dialog;

public final class LoadStateRunnable implements Runnable {

    public final int type;
    public final AppAudioListDialog dialog;

    public LoadStateRunnable(AppAudioListDialog appAudioListDialog, int type) {
        this.type = type;
        this.dialog = appAudioListDialog;
    }

    @Override
    public void run() {
        int type = this.type;
        AppAudioListDialog appAudioListDialog = this.dialog;
        switch (type) {
            case 0:
                // Both branches skip the update once the dialog is destroyed, since the runnable
                // may run after teardown.
                if (appAudioListDialog.isDestroyed) {
                    return;
                }
                AppAudioListDialog.updatePlayingState(appAudioListDialog, false);
                return;
            default:
                if (appAudioListDialog.isDestroyed) {
                    return;
                }
                AppAudioListDialog.updatePlayingState(appAudioListDialog, true);
                return;
        }
    }
}
