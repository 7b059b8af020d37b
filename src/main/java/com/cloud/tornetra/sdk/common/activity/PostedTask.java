package com.cloud.tornetra.sdk.common.activity;

import android.view.View;

import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity;

/**
 * A posted task, picked by kind. Kind 20: the delayed close of the action-dialog interstitial
 * becomes available, so its close button shows. Kind 29: the listen-now sheet's outside-touch area, posted once
 * its window took its place at the bottom, is laid out again over that window.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20: {
                BiddingBuyOutInterstitialActionActivity activity = (BiddingBuyOutInterstitialActionActivity) target;
                if (activity.binding != null) {
                    activity.binding.closeButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 29:
                ((View) target).requestLayout();
                return;
            default:
                throw new IllegalStateException("no task " + kind);
        }
    }
}
