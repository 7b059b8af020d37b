package com.facebook.biddingkit.gen;

/** Stand-in for the bidding kit's auction types: how the winning bid is priced. */
public enum FBAdBidAuctionType {
    FIRST_PRICE,
    SECOND_PRICE
}
