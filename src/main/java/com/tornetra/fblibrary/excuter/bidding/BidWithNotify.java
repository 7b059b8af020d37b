/*
 * Wraps a bidding kit bid result so the mediation layer can read its payload, report a win or
 * loss, and check its age. Win and loss reports go through the bidder's e field. They are moved to
 * TaskExecutor when called on the main thread and run inline otherwise. A win marks the object as
 * notified, and loss reports after that are ignored.
 */
package com.tornetra.fblibrary.excuter.bidding;

import android.os.Looper;

import com.cloud.sdk.commonutil.util.TaskExecutor;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.common.interfacz.IBidWithNotify;
import com.tornetra.common.utils.AdLogUtil;

public final class BidWithNotify implements IBidWithNotify {
    public final com.facebook.biddingkit.facebook.bidder.a_2 bidder;
    /**
     * Wall-clock time of construction; isExpired measures age from this value.
     */
    public final long createTime;
    /**
     * Volatile so that a win set on one thread is seen by a loss call on another.
     */
    public volatile boolean notified = false;

    public BidWithNotify(com.facebook.biddingkit.facebook.bidder.a_2 bidder) {
        this.bidder = bidder;
        createTime = System.currentTimeMillis();
    }

    @Override
    public String getPayload() {
        if (bidder != null) {
            // A null bidder gives a null payload.
            return bidder.b;
        }
        return null;
    }

    @Override
    public void notifyLoss() {
        if (notified) return;
        AdLogUtil.Log().d("FanBidding", "notify fan bidding failed");
        // on the main thread the notification is handed to the executor
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (bidder.e != null) {
                        // The loss report passes the label OTHER with 0.0.
                        bidder.e.a("OTHER", 0.0d, true);
                    }
                }
            });
        } else {
            if (bidder.e != null) {
                bidder.e.a("OTHER", 0.0d, true);
            }
        }

    }

    @Override
    public void notifyWin() {
        AdLogUtil.Log().d("FanBidding", "notify fan bidding win");
        // On the main thread the report runs on TaskExecutor. notified becomes true before
        // this method returns.
        notified = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (bidder.e != null) {
                        // The win report passes the label FACEBOOK_BIDDER with bidder.a.
                        bidder.e.a("FACEBOOK_BIDDER", bidder.a, true);
                    }
                }
            });
        } else {
            if (bidder.e != null) {
                bidder.e.a("FACEBOOK_BIDDER", bidder.a, true);
            }
        }
    }

    @Override
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        // The difference is taken as an absolute value, so a clock moved backward also ages the
        // bid. The bid expires once the gap exceeds BID_PRICE_CACHE_TIME.
        return Math.abs(now - createTime) > ComConstants.BID_PRICE_CACHE_TIME;
    }
}
