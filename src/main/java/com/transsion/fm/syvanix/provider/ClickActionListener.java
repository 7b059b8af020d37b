/*
 * Handles clicks for one SyvaNixDownloadProvider by telling its fragment callback to play the
 * subject and then dismissing the snackbar through its download holder. Both fields are read from
 * the owner at click time, not at construction, so values assigned later are used. Each target is
 * null-checked on its own: with no callback the snackbar is still dismissed, and with neither set
 * a click does nothing.
 */
package com.transsion.fm.syvanix.provider;

import android.view.View;

import app.deferred.MultiListener;
import com.transsion.syvanix.ui.fragment.DownloadCallback;

/**
 * Click handler tied to one SyvaNixDownloadProvider. actionType picks a branch, but every branch,
 * including unknown values, runs the same two steps.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chosen once in the constructor; it only selects which case runs in onClick.
     */
    public final int actionType;
    /**
     * Read on every click, so the owner's syvaNixUiFragment and downloadManagerHolder can change
     * between clicks.
     */
    public final SyvaNixDownloadProvider owner;

    public ClickActionListener(SyvaNixDownloadProvider owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                SyvaNixDownloadProvider provider = this.owner;
                DownloadCallback download = provider.syvaNixUiFragment;
                // A null callback skips playback but does not stop the snackbar dismissal below.
                if (download != null) {
                    download.playSubject();
                }
                // Runs after playSubject, so the snackbar is dismissed only once playback has been
                // requested.
                MultiListener holder = provider.downloadManagerHolder;
                if (holder != null) {
                    holder.dismissSnackbar();
                    return;
                }
                return;
            case 1:
                SyvaNixDownloadProvider provider2 = this.owner;
                DownloadCallback download2 = provider2.syvaNixUiFragment;
                if (download2 != null) {
                    download2.playSubject();
                }
                MultiListener holder2 = provider2.downloadManagerHolder;
                if (holder2 != null) {
                    holder2.dismissSnackbar();
                    return;
                }
                return;
            case 2:
                SyvaNixDownloadProvider provider3 = this.owner;
                DownloadCallback download3 = provider3.syvaNixUiFragment;
                if (download3 != null) {
                    download3.playSubject();
                }
                MultiListener holder3 = provider3.downloadManagerHolder;
                if (holder3 != null) {
                    holder3.dismissSnackbar();
                    return;
                }
                return;
            default:
                SyvaNixDownloadProvider provider4 = this.owner;
                DownloadCallback download4 = provider4.syvaNixUiFragment;
                if (download4 != null) {
                    download4.playSubject();
                }
                MultiListener holder4 = provider4.downloadManagerHolder;
                if (holder4 != null) {
                    holder4.dismissSnackbar();
                    return;
                }
                return;
        }
    }
}
