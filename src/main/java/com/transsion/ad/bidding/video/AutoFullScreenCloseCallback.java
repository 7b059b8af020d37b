/*
 * Runs a close-dialog choice for the auto full-screen video activity and returns
 * UnitValue.INSTANCE in every case.
 */
package com.transsion.ad.bidding.video;

import common.UnitValue;

import functions.Action;

/** Close dialog callback: action 0 finishes the activity, anything else resumes it. */
public final class AutoFullScreenCloseCallback implements Action {
    public final BiddingBuyOutVideoAutoFullScreenActivity activity;
    public final int action;

    public AutoFullScreenCloseCallback(BiddingBuyOutVideoAutoFullScreenActivity biddingBuyOutVideoAutoFullScreenActivity, int action) {
        this.action = action;
        this.activity = biddingBuyOutVideoAutoFullScreenActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        BiddingBuyOutVideoAutoFullScreenActivity biddingBuyOutVideoAutoFullScreenActivity = this.activity;
        switch (this.action) {
            case 0:
                int defaultValue = BiddingBuyOutVideoAutoFullScreenActivity.DEFAULT_VALUE;
                // The user confirmed closing, so the ad screen ends.
                biddingBuyOutVideoAutoFullScreenActivity.finish();
                return unitValue;
            default:
                int defaultValue2 = BiddingBuyOutVideoAutoFullScreenActivity.DEFAULT_VALUE;
                // Unpauses the playback that the click listener paused before it showed the
                // dialog.
                biddingBuyOutVideoAutoFullScreenActivity.setPaused(false);
                return unitValue;
        }
    }
}
