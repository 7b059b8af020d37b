/*
 * Forwards a close-dialog button press to the callback that the owning click listener stored on
 * the dialog.
 */
package com.transsion.ad.bidding.video;

import android.view.View;

import functions.Action;

/** Buttons of {@link BiddingCloseAdDialog}: action 0 closes the ad, anything else dismisses and keeps playing. */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final BiddingCloseAdDialog dialog;
    public final int action;

    public CloseDialogClickListener(BiddingCloseAdDialog biddingCloseAdDialog, int action) {
        this.action = action;
        this.dialog = biddingCloseAdDialog;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        BiddingCloseAdDialog biddingCloseAdDialog = this.dialog;
        switch (action) {
            case 0:
                // Close does not dismiss the dialog itself; the close callbacks shown finish the
                // activity instead. With no callback set, the click does nothing.
                Action closeCallback = biddingCloseAdDialog.closeCallback;
                if (closeCallback != null) {
                    closeCallback.invoke();
                    return;
                }
                return;
            default:
                // Dismissing with state loss allowed does not throw if the activity's state was
                // already saved. The keep-playing callback runs after the dismissal is requested.
                biddingCloseAdDialog.dismissAllowingStateLoss();
                Action keepPlayingCallback = biddingCloseAdDialog.keepPlayingCallback;
                if (keepPlayingCallback != null) {
                    keepPlayingCallback.invoke();
                    return;
                }
                return;
        }
    }
}
