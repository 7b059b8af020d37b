/*
 * Builds and starts one real-time bid request once a bid token is available. startBidding reads
 * the app and placement ids from the Network. It fills a bid context with the format, the test
 * mode and the shared token from ComConstants. It then starts the bidder with a BiddingExecutor
 * that holds the request's start time.
 */
package com.tornetra.fblibrary.excuter.bidding;

import com.facebook.biddingkit.gen.FBAdBidAuctionType;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.tornetra.common.bean.Network;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.common.utils.AdLogUtil;

import callback.BidCallback;

public final class FanBidRequest implements BidCallback {

    public final FacebookAdBidFormat adBidFormat;
    public final boolean testMode;
    public final Network network;
    public final FanBidding fanBidding;

    public FanBidRequest(FanBidding fanBidding, Network network, FacebookAdBidFormat adBidFormat, boolean testMode) {
        this.fanBidding = fanBidding;
        this.network = network;
        this.adBidFormat = adBidFormat;
        this.testMode = testMode;
    }

    @Override
    public void startBidding() {
        // The log masks the token itself and shows only whether it is null.
        AdLogUtil.Log().d("FanBidding", "fbtoken is : " + (ComConstants.fbBidToken == null ? "null" : "***"));
        String packageName = network.getApplicationId();
        String placementId = network.getCodeSeatId();
        // The token is read from shared static state, so it must be set before startBidding runs.
        String token = ComConstants.fbBidToken;
        com.facebook.biddingkit.facebook.bidder.b_2 bidContext = new com.facebook.biddingkit.facebook.bidder.b_2();
        bidContext.i = FBAdBidAuctionType.FIRST_PRICE;
        bidContext.c = packageName;
        bidContext.d = placementId;
        bidContext.h = adBidFormat;
        bidContext.f = token;
        // packageName fills both c and g.
        bidContext.g = packageName;
        bidContext.a = testMode;
        bidContext.b = true;
        final com.facebook.biddingkit.facebook.bidder.c_2 bidder = new com.facebook.biddingkit.facebook.bidder.c_2(bidContext);
        final long requestStartTime = System.currentTimeMillis();
        // Start tracking is recorded before the bidder is started with its BiddingExecutor.
        fanBidding.trackingBiddingStart();
        bidder.a(new BiddingExecutor(fanBidding, network, requestStartTime));
    }
}
