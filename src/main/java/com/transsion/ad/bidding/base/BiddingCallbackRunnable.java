/*
 * Runnable that delivers one ad lifecycle event for a material bean to the owning provider's
 * BiddingAdCallback; being a Runnable, it can be posted to a handler or thread. The callback is
 * read from the owner when run executes, not when the runnable is built, so whatever callback is
 * set at that moment is used, and a null callback drops the event.
 */
package com.transsion.ad.bidding.base;

import callback.BiddingAdCallback;

// Forwards one material event, chosen by action, to the provider's callback.
public final class BiddingCallbackRunnable implements Runnable {
    public final int action;
    public final AbsBiddingProvider owner;
    public final BiddingIntermediateMaterialBean bean;

    public BiddingCallbackRunnable(AbsBiddingProvider absBiddingProvider, BiddingIntermediateMaterialBean biddingIntermediateMaterialBean, int i) {
        this.action = i;
        this.owner = absBiddingProvider;
        this.bean = biddingIntermediateMaterialBean;
    }

    @Override
    public final void run() {
        // Action codes: 0 loaded, 1 shown, 2 clicked, 3 closed, 4 impression; any other value,
        // such as 5 or -1, reports completion.
        switch (action) {
            case 0: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdLoaded(this.bean);
                return;
            }
            case 1: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdShown(this.bean);
                return;
            }
            case 2: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdClicked(this.bean);
                return;
            }
            case 3: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdClosed(this.bean);
                return;
            }
            case 4: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdImpression(this.bean);
                return;
            }
            default: {
                BiddingAdCallback c = this.owner.callback;
                if (c != null) c.onAdCompleted(this.bean);
                return;
            }
        }
    }
}
