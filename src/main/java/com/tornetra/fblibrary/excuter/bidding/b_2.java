package com.tornetra.fblibrary.excuter.bidding;

import android.os.Bundle;

/**
 * One analytics event built in two steps: c(bundle) gives it its parameters, b() sends it.
 * The same event as BiddingExecutor, under the short names the account screens call.
 */
public class b_2 extends BiddingExecutor {
    public b_2(String eventName, int tid) {
        super(eventName, tid);
    }

    /** Sets the event's parameters. */
    public final b_2 c(Bundle bundle) {
        setBundle(bundle);
        return this;
    }

    /** Sends the event. */
    public final void b() {
        submit();
    }
}
