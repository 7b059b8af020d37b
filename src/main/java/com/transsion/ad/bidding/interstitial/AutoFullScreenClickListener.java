/*
 * Click listener for BiddingBuyOutInterstitialAutoFullScreenActivity whose behaviour is fixed by
 * an action code given at construction. Action 0 finishes the activity; any other code only
 * touches the activity reference and leaves the screen open.
 */
package com.transsion.ad.bidding.interstitial;

import android.view.View;

public final class AutoFullScreenClickListener implements View.OnClickListener {
    public final int action;
    public final BiddingBuyOutInterstitialAutoFullScreenActivity activity;

    public AutoFullScreenClickListener(BiddingBuyOutInterstitialAutoFullScreenActivity biddingBuyOutInterstitialAutoFullScreenActivity, int i) {
        this.action = i;
        this.activity = biddingBuyOutInterstitialAutoFullScreenActivity;
    }

    @Override
    public final void onClick(android.view.View v) {
        // For example, a listener built with 0 closes the screen on click, while one built with 1
        // leaves it showing.
        switch (action) {
            case 0: {
                BiddingBuyOutInterstitialAutoFullScreenActivity activity = this.activity;
                int i = BiddingBuyOutInterstitialAutoFullScreenActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            default: {
                BiddingBuyOutInterstitialAutoFullScreenActivity activity = this.activity;
                int i = BiddingBuyOutInterstitialAutoFullScreenActivity.DEFAULT_VALUE;
                activity.getClass();
                return;
            }
        }
    }
}
