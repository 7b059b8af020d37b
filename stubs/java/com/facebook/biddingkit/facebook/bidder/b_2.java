package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.gen.FBAdBidAuctionType;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

/**
 * Stand-in for the settings of one Audience Network bid request (Facebook's bidding service isn't
 * available here), under the short field names its callers use.
 */
public class b_2 {
    /** Test mode. */
    public boolean a;
    /** The second flag the bid request sets (turned on by the app's FAN request). */
    public boolean b;
    /** The application id. */
    public String c;
    /** The placement id, sent as the impression's tag id. */
    public String d;
    /** The bidder token. */
    public String f;
    /** The publisher id (the app sends its application id). */
    public String g;
    /** The slot's format. */
    public FacebookAdBidFormat h;
    /** The auction type. */
    public FBAdBidAuctionType i;
}
