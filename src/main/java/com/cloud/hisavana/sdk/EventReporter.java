package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

/** Sends one analytics event (name, tracking id, parameters) through the analytics sender. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String eventName, int tid, Bundle params) {
        BiddingExecutor event = new BiddingExecutor(eventName, tid);
        event.setBundle(params);
        event.submit();
    }
}
