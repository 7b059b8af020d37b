/*
 * Click listener that ignores the clicked view and passes the buy-out view it was built with to
 * AbsBiddingBuyOutView's static onViewClicked.
 */
package com.transsion.ad.bidding.base;

import android.view.View;

public final class BuyOutViewClickListener implements View.OnClickListener {
    public final AbsBiddingBuyOutView buyOutView;

    public BuyOutViewClickListener(AbsBiddingBuyOutView absBiddingBuyOutView) {
        buyOutView = absBiddingBuyOutView;
    }

    @Override
    public final void onClick(android.view.View v) {
        AbsBiddingBuyOutView b = buyOutView;
        AbsBiddingBuyOutView.onViewClicked(b);
    }
}
