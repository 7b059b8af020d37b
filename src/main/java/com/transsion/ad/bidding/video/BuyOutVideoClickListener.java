/*
 * Handles clicks on the buy-out video screen, with the action fixed at construction. For the
 * close-dialog action, the click is only logged until the activity has set canClose in its last 10
 * countdown seconds. After that, playback is paused and a dialog opens whose callbacks either
 * finish the activity or unpause it.
 */
package com.transsion.ad.bidding.video;

import android.view.View;

import diagnostics.BiddingRegistry;

/**
 * Click handler of {@link BiddingBuyOutBuyOutVideoActivity}: action 0 opens the close dialog,
 * 1 finishes the activity, anything else does nothing.
 */
public final class BuyOutVideoClickListener implements View.OnClickListener {
    public final BiddingBuyOutBuyOutVideoActivity activity;
    public final int action;

    public BuyOutVideoClickListener(BiddingBuyOutBuyOutVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        BiddingBuyOutBuyOutVideoActivity biddingBuyOutBuyOutVideoActivity = this.activity;
        switch (action) {
            case 0:
                // Read once; while false, nothing but the log happens.
                boolean canClose = biddingBuyOutBuyOutVideoActivity.canClose;
                if (!canClose) {
                    BiddingRegistry.log(biddingBuyOutBuyOutVideoActivity, 3,
                            "showAdInformation() --> setOnClickListener() --> \u53ea\u6709\u5728\u6700\u540e10\u79d2\u7684\u65f6\u5019\u624d\u80fd\u70b9\u51fb",
                            4);
                    return;
                }
                if (!canClose) {
                    BiddingRegistry.log(biddingBuyOutBuyOutVideoActivity, 3,
                            "showCloseAdDialog() --> \u53ea\u6709\u5728\u6700\u540e10\u79d2\u7684\u65f6\u5019\u624d\u80fd\u5c55\u793a",
                            4);
                    return;
                }
                // Paused before the dialog shows. Only the keep-playing callback (action 1)
                // unpauses it, while the close callback (action 0) finishes the activity.
                biddingBuyOutBuyOutVideoActivity.setPaused(true);
                BiddingCloseAdDialog dialog = new BiddingCloseAdDialog();
                BuyOutVideoCloseCallback buyOutVideoCloseCallback = new BuyOutVideoCloseCallback(biddingBuyOutBuyOutVideoActivity, 0);
                BuyOutVideoCloseCallback buyOutVideoCloseCallback2 = new BuyOutVideoCloseCallback(biddingBuyOutBuyOutVideoActivity, 1);
                dialog.closeCallback = buyOutVideoCloseCallback;
                dialog.keepPlayingCallback = buyOutVideoCloseCallback2;
                dialog.show(biddingBuyOutBuyOutVideoActivity, "CloseAdDialog");
                return;
            case 1:
                int defaultValue = BiddingBuyOutBuyOutVideoActivity.DEFAULT_VALUE;
                // Finishes at once, with no canClose check; this is the action bound to ivAdClose.
                biddingBuyOutBuyOutVideoActivity.finish();
                return;
            default:
                int defaultValue2 = BiddingBuyOutBuyOutVideoActivity.DEFAULT_VALUE;
                return;
        }
    }
}
