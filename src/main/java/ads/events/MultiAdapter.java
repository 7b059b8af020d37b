package ads.events;

import android.os.Bundle;
import android.text.TextUtils;

import account.TaggedHolder;

import androidx.work.impl.model.i_2;

import app.events.Listener;

import app.util2.SessionRecord;
import app.util2.SessionRecordImpl;

import callback.FutureCompletingCallback;

import com.tornetra.common.bean.Network;

import dz.CueStore;

import eventlog.EventLogger;
import eventlog.EventLoggerImpl;

import f3.AdCacheHolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.GdprDialogState;

import subtitle.ScrollAware;

import retrofit2.e_2;
import retrofit2.v_2;

import threads.WorkerThreadFactory;

import listing.ListItemHost;

import ye.ActivityHolder;

/**
 * One class serving several interfaces: kind picks the role an instance plays and what target
 * holds. Calling a method that belongs to another role casts target to the wrong type and throws
 * ClassCastException.
 */
public final class MultiAdapter implements EventSink, ScrollAware, e_2, CueStore, ListItemHost, GdprDialogState {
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
            // Kind 7 takes the listener out of the i_2 target and passes it to AdCacheHolder.b
            // before handing it back.
            case 7:
                Listener listener = (Listener) ((i_2) this.target).c;
                AdCacheHolder.b(listener);
                return listener;
            default:
                return this.target;
        }
    }

    @Override
    public File a() {
        return ((ActivityHolder) this.target).e;
    }

    @Override
    public SessionRecord b() {
        // Returns null when the holder carries no TaggedHolder.
        TaggedHolder taggedHolder = ((ActivityHolder) this.target).a;
        if (taggedHolder != null) {
            return (SessionRecordImpl) taggedHolder.value;
        }
        return null;
    }

    @Override
    public File c() {
        return (File) ((ActivityHolder) this.target).a.handle;
    }

    @Override
    public Type d() {
        return (Type) this.target;
    }

    @Override
    public Object e(v_2 call) {
        // The g_2 wrapper is returned to the caller, and the callback registered on the call
        // completes it.
        retrofit2.g_2 wrapper = new retrofit2.g_2(call);
        call.f(new FutureCompletingCallback(wrapper));
        return wrapper;
    }

    @Override
    public File f() {
        return ((ActivityHolder) this.target).b;
    }

    @Override
    public File g() {
        return ((ActivityHolder) this.target).d;
    }

    @Override
    public File h() {
        return ((ActivityHolder) this.target).f;
    }

    @Override
    public File i() {
        return ((ActivityHolder) this.target).c;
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
        ((EventLoggerImpl) ((EventLogger) this.target)).a("clx", "_ae", event);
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
        com.google.android.exoplayer2.util.b_2.g(index == 0);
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
