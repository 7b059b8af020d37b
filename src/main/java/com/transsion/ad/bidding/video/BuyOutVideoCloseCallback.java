/*
 * Runs a close-dialog choice for the buy-out video screen and returns UnitValue.INSTANCE in every
 * case.
 */
package com.transsion.ad.bidding.video;

import common.UnitValue;

import functions.Action;

/** Close dialog callback: action 0 finishes the activity, anything else resumes it. */
public final class BuyOutVideoCloseCallback implements Action {
    public final BiddingBuyOutBuyOutVideoActivity activity;
    public final int action;

    public BuyOutVideoCloseCallback(BiddingBuyOutBuyOutVideoActivity biddingBuyOutBuyOutVideoActivity, int action) {
        this.action = action;
        this.activity = biddingBuyOutBuyOutVideoActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        BiddingBuyOutBuyOutVideoActivity biddingBuyOutBuyOutVideoActivity = this.activity;
        switch (this.action) {
            case 0:
                int defaultValue = BiddingBuyOutBuyOutVideoActivity.DEFAULT_VALUE;
                // The user confirmed closing, so the ad screen ends.
                biddingBuyOutBuyOutVideoActivity.finish();
                return unitValue;
            default:
                int defaultValue2 = BiddingBuyOutBuyOutVideoActivity.DEFAULT_VALUE;
                // Unpauses the playback that BuyOutVideoClickListener paused before it showed the
                // dialog.
                biddingBuyOutBuyOutVideoActivity.setPaused(false);
                return unitValue;
        }
    }
}
