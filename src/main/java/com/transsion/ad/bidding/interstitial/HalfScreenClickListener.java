/*
 * Click listener for the half-screen interstitial activity, with its behaviour fixed by an action
 * code given at construction. Code 0, used for the cancel control, finishes the activity. Every
 * other code, such as the 1 given to the close button, only reads the activity reference and
 * leaves the screen open.
 */
package com.transsion.ad.bidding.interstitial;

import android.view.View;

public final class HalfScreenClickListener implements View.OnClickListener {
    public final int action;
    public final BiddingBuyOutBuyOutInterstitialHalfScreenActivity activity;

    public HalfScreenClickListener(BiddingBuyOutBuyOutInterstitialHalfScreenActivity biddingBuyOutBuyOutInterstitialHalfScreenActivity, int i) {
        this.action = i;
        this.activity = biddingBuyOutBuyOutInterstitialHalfScreenActivity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0: {
                BiddingBuyOutBuyOutInterstitialHalfScreenActivity activity = this.activity;
                int i = BiddingBuyOutBuyOutInterstitialHalfScreenActivity.defaultCode;
                activity.finish();
                return;
            }
            default: {
                BiddingBuyOutBuyOutInterstitialHalfScreenActivity activity = this.activity;
                int i = BiddingBuyOutBuyOutInterstitialHalfScreenActivity.defaultCode;
                activity.getClass();
                return;
            }
        }
    }
}
