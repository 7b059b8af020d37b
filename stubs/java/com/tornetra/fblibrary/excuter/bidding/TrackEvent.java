// Stand-in for the analytics SDK's event sender (see BiddingExecutor): the same event under the
// name the account pages use, with send for submit.
package com.tornetra.fblibrary.excuter.bidding;

/** One analytics event: its name, tracking id and parameters. */
public class TrackEvent extends BiddingExecutor {
    public TrackEvent(String eventName, int tid) {
        super(eventName, tid);
    }

    public void send() {
        submit();
    }
}
