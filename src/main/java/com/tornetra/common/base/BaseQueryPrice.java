package com.tornetra.common.base;

import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.interfacz.QueryPriceListener;

/** Asks a bidding network for a price for one placement and tells the listener how it went. */
public abstract class BaseQueryPrice {
    protected QueryPriceListener mQueryPriceListener;
    protected long mBiddingStartTime;

    public void setQueryPriceListener(QueryPriceListener listener) {
        this.mQueryPriceListener = listener;
    }

    /** For banner bids, which size is asked for. */
    public void setBannerSize(int bannerSize) {
    }

    public abstract void queryPrice(Context context, Network network);

    /** Marks when the bid request went out. */
    public void trackingBiddingStart() {
        mBiddingStartTime = System.currentTimeMillis();
    }

    public long getBiddingStartTime() {
        return mBiddingStartTime;
    }

    public abstract void destroy();
}
