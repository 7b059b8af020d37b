package report;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics3.SoundDownloadingAdTracker;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

import org.json.JSONObject;

import java.util.Map;

/** Small ways to send an analytics event: one key and value, or a ready bundle. */
public final class EventReporter {
    /** Tracking id events go under when the caller names none. */
    public static final int DEFAULT_TID = 0;

    private EventReporter() {
    }

    /** Sends {@code event} through the account tracker with one parameter. */
    public static void send(SoundDownloadingAdTracker tracker, String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        tracker.sendEvent(bundle, event);
    }

    /** The same as send. */
    public static void report(SoundDownloadingAdTracker tracker, String key, String value, String event) {
        send(tracker, key, value, event);
    }

    /**
     * Sends {@code event} with the bundle under tracking id {@code tid} (the default one when
     * null); false when there is no event name, so nothing was sent.
     */
    public static boolean report(String event, Integer tid, Bundle bundle) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        BiddingExecutor executor = new BiddingExecutor(event, tid == null ? DEFAULT_TID : tid);
        executor.setBundle(bundle);
        executor.submit();
        return true;
    }

    /** The map as a JSON object's text; "{}" for none. */
    public static String mapToJson(Map<String, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
