package ads.events;

import android.os.Bundle;
import android.text.TextUtils;


import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.tornetra.common.bean.Network;

import dz.CueStore;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import subtitle.ScrollAware;

import threads.WorkerThreadFactory;

import listing.ListItemHost;


/**
 * One class serving several interfaces: kind picks the role an instance plays and what target
 * holds. Calling a method that belongs to another role casts target to the wrong type and throws
 * ClassCastException. The roles nothing constructs that need SDK internals absent here (kind 7
 * of get, the retrofit future adapter and the crash session files) are cut.
 */
public final class MultiAdapter implements EventSink, ScrollAware, CueStore, ListItemHost {
    public final int kind;
    public Object target;

    public MultiAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 leaves target null. Every other kind here starts with an empty HashMap, which
     * findNetwork relies on.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            default:
                return this.target;
        }
    }

    /**
     * Kind 1 uses a pool with no core threads and a hand-off queue, so each task gets an idle
     * thread or a new one. Idle threads end after 60 seconds.
     */
    public MultiAdapter(WorkerThreadFactory threadFactory) {
        this.kind = 1;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * Events are logged under origin "clx" with name "_ae".
     */
    @Override // ads.events.EventSink
    public void logEvent(Bundle event) {
        ((AnalyticsConnector) this.target).logEvent("clx", "_ae", event);
    }

    /**
     * Null or empty ids give null. An entry is returned only while its bid info exists and is
     * unexpired; otherwise it is removed from the map, so later lookups miss it.
     */
    public Network findNetwork(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        HashMap map = (HashMap) this.target;
        Network network = (Network) map.get(sessionId);
        if (network == null) {
            return null;
        }
        if (network.getBidInfo() != null && !network.getBidInfo().isExpired()) {
            return network;
        }
        map.remove(sessionId);
        return null;
    }

    @Override
    public List getCues(long presentationTimeUs) {
        // Negative times get no cues; any time from 0 on gets the whole target list.
        return presentationTimeUs >= 0 ? (List) this.target : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // There is a single event at time 0, so index must be 0.
        com.google.android.exoplayer2.util.PlayerHelpers.g(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before 0, the next event is index 0; from 0 on, none remains, so -1.
        return timeUs < 0 ? 0 : -1;
    }
}
