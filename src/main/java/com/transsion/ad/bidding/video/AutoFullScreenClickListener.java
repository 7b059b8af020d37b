/*
 * Handles clicks on the auto full-screen video activity, with the action fixed at construction.
 * The close-dialog action does nothing but log until the activity's canClose flag is set. Once
 * that flag is set, it pauses playback and shows a dialog whose two callbacks either finish the
 * activity or unpause it.
 */
package com.transsion.ad.bidding.video;

import android.view.View;

import diagnostics.BiddingRegistry;

/**
 * Click handler of {@link BiddingBuyOutVideoAutoFullScreenActivity}: action 0 does nothing,
 * 1 opens the close dialog, anything else finishes the activity.
 */
public final class AutoFullScreenClickListener implements View.OnClickListener {
    public final BiddingBuyOutVideoAutoFullScreenActivity activity;
    public final int action;

    public AutoFullScreenClickListener(BiddingBuyOutVideoAutoFullScreenActivity biddingBuyOutVideoAutoFullScreenActivity, int action) {
        this.action = action;
        this.activity = biddingBuyOutVideoAutoFullScreenActivity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        BiddingBuyOutVideoAutoFullScreenActivity biddingBuyOutVideoAutoFullScreenActivity = this.activity;
        switch (action) {
            case 0:
                int defaultValue = BiddingBuyOutVideoAutoFullScreenActivity.DEFAULT_VALUE;
                return;
            case 1:
                // canClose is read once, here. While it is false, the click is only logged and
                // nothing changes.
                boolean canClose = biddingBuyOutVideoAutoFullScreenActivity.canClose;
                if (!canClose) {
                    BiddingRegistry.log(biddingBuyOutVideoAutoFullScreenActivity, 3,
                            "showAdInformation() --> setOnClickListener() --> \u53ea\u6709\u5728\u6700\u540e10\u79d2\u7684\u65f6\u5019\u624d\u80fd\u70b9\u51fb",
                            4);
                    return;
                }
                if (!canClose) {
                    BiddingRegistry.log(biddingBuyOutVideoAutoFullScreenActivity, 3,
                            "showCloseAdDialog() --> \u53ea\u6709\u5728\u6700\u540e10\u79d2\u7684\u65f6\u5019\u624d\u80fd\u5c55\u793a",
                            4);
                    return;
                }
                // Playback is paused before the dialog appears. Only the keep-playing callback
                // unpauses it; the close callback finishes instead.
                biddingBuyOutVideoAutoFullScreenActivity.setPaused(true);
                BiddingCloseAdDialog dialog = new BiddingCloseAdDialog();
                // Callback action 0 runs when the user confirms closing and finishes the activity.
                // Action 1 runs when the user keeps watching and calls setPaused(false).
                AutoFullScreenCloseCallback autoFullScreenCloseCallback = new AutoFullScreenCloseCallback(biddingBuyOutVideoAutoFullScreenActivity, 0);
                AutoFullScreenCloseCallback autoFullScreenCloseCallback2 = new AutoFullScreenCloseCallback(biddingBuyOutVideoAutoFullScreenActivity, 1);
                dialog.closeCallback = autoFullScreenCloseCallback;
                dialog.keepPlayingCallback = autoFullScreenCloseCallback2;
                dialog.show(biddingBuyOutVideoAutoFullScreenActivity, "CloseAdDialog");
                return;
            default:
                int defaultValue2 = BiddingBuyOutVideoAutoFullScreenActivity.DEFAULT_VALUE;
                // Finishes at once, with no dialog and no canClose check.
                biddingBuyOutVideoAutoFullScreenActivity.finish();
                return;
        }
    }
}
