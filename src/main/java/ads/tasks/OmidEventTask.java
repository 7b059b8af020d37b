/*
 * Pushes a JSON payload, as a string, to the OMID ad sessions whose ids were given. doInBackground
 * turns the payload into a string. notifyResult, reached from onPostExecute on the main thread,
 * hands that string and the timestamp to each matching session and then lets the base class move
 * its callback on. Mode 0 always sends. Any other mode first stores the payload in the holder, and
 * it sends nothing when JsonComparer.e reports true against the stored one.
 */
package ads.tasks;

import android.text.TextUtils;

import ad.db.query.ChunkDataSource;

import com.iab.omid.library.vungle.adsession.f_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import json.JsonComparer;

import org.json.JSONObject;

public final class OmidEventTask extends AsyncResultTask {
    public final int mode;
    public final HashSet sessionIds;
    public final JSONObject payload;
    public final long timestamp;

    public OmidEventTask(ChunkDataSource holder, HashSet sessionIds, JSONObject json, long timestamp, int mode) {
        super(holder);
        this.mode = mode;
        // The set is copied, so later changes to the caller's set don't change which sessions are
        // targeted.
        this.sessionIds = new HashSet(sessionIds);
        this.payload = json;
        this.timestamp = timestamp;
    }

    @Override // ads.tasks.AsyncResultTask
    public final void notifyResult(String eventName) {
        switch (this.mode) {
            case 0: {
                com.iab.omid.library.vungle.internal.c_2 registry = com.iab.omid.library.vungle.internal.c_2.c;
                if (registry != null) {
                    // Walks a read-only view of the registry's collection. When the registry is
                    // null, no session is reached, but the callback still advances.
                    for (Iterator iterator = Collections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext();) {
                        f_2 session = (f_2) iterator.next();
                        // Only sessions whose h is in sessionIds get the call, so an empty set
                        // reaches none.
                        if (this.sessionIds.contains(session.h)) {
                            session.e.c(eventName, this.timestamp);
                        }
                    }
                }
                super.notifyResult(eventName);
                return;
            }
            default:
                // A null result (the unchanged case) or an empty string skips dispatch entirely,
                // yet super.notifyResult still runs.
                if (!TextUtils.isEmpty(eventName)) {
                    com.iab.omid.library.vungle.internal.c_2 registry = com.iab.omid.library.vungle.internal.c_2.c;
                    if (registry != null) {
                        for (Iterator iterator = Collections.unmodifiableCollection(registry.a).iterator(); iterator.hasNext();) {
                            f_2 session = (f_2) iterator.next();
                            if (this.sessionIds.contains(session.h)) {
                                session.e.g(eventName, this.timestamp);
                            }
                        }
                    }
                }
                super.notifyResult(eventName);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                return this.payload.toString();
            default:
                JSONObject json = this.payload;
                ChunkDataSource chunkDataSource = this.holder;
                // Skip when the payload equals the one already stored
                boolean unchanged = JsonComparer.e(json, (JSONObject) chunkDataSource.a);
                // On a change, the new payload replaces holder.a before its string is returned. A
                // following task with equal JSON therefore yields null.
                ChunkDataSource current = this.holder;
                if (unchanged) {
                    return null;
                }
                current.a = json;
                return json.toString();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object eventName) {
        switch (this.mode) {
            case 0:
                notifyResult((String) eventName);
                return;
            default:
                notifyResult((String) eventName);
                return;
        }
    }
}
