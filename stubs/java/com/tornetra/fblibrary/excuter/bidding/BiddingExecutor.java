// Stand-in for the analytics SDK's event sender (its events go to the maker's analytics server,
// which can't be reached here). An event is its name, tracking id and bundle; submit keeps the
// event in the list of sent events instead of sending it. Callers use the SDK's other names for
// the same two steps: setExtras/setParams/putParams = setBundle, execute/report = submit.
package com.tornetra.fblibrary.excuter.bidding;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One analytics event. */
public class BiddingExecutor {
    /** Events submitted so far. */
    public static final List<BiddingExecutor> SENT = new CopyOnWriteArrayList<>();

    public final String eventName;
    public final int tid;
    private Bundle bundle = new Bundle();

    public BiddingExecutor(String eventName, int tid) {
        this.eventName = eventName;
        this.tid = tid;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public void setExtras(Bundle extras) {
        setBundle(extras);
    }

    public void setParams(Bundle params) {
        setBundle(params);
    }

    public void putParams(Bundle params) {
        setBundle(params);
    }

    public void submit() {
        SENT.add(this);
    }

    public void execute() {
        submit();
    }

    public void report() {
        submit();
    }
}
