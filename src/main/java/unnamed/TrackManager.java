package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.transsion.athena.data.TrackData;

import java.util.ArrayDeque;

/**
 * Stand-in for the analytics (data engine) SDK's tracker, which sends events to the maker's
 * analytics servers; those are not reachable here. It keeps the SDK's rules: nothing is reported
 * while tracking is disabled, events that come before the user agreed to the privacy terms wait
 * (up to {@link #MAX_PENDING}) and go out once agreed, and are dropped on a decline. "Going out"
 * is a debug log line.
 */
public final class TrackManager {

    private static final String TAG = "TrackManager";
    static final int MAX_PENDING = 200;

    private static final TrackManager INSTANCE = new TrackManager();

    private Context context;
    private boolean enabled = true;
    private boolean privacyAgreed;
    private long timeout;
    private final ArrayDeque<String> pending = new ArrayDeque<>();

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /** Called once from the application's start. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized Context getContext() {
        return context;
    }

    /** How long (ms) an upload may take. */
    public synchronized void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            pending.clear();
        }
    }

    public synchronized void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        if (agreed) {
            while (!pending.isEmpty()) {
                send(pending.poll());
            }
        } else {
            pending.clear();
        }
    }

    /** Readies the tracker for a new consent question: the earlier waiting events are dropped. */
    public synchronized void prepare() {
        pending.clear();
    }

    public void reportEvent(String eventId, Bundle eventValues, long timeStamp) {
        track(eventId + " " + eventValues + " @" + timeStamp);
    }

    public void reportTrackData(String eventId, TrackData trackData, long timeStamp) {
        track(eventId + " " + trackData + " @" + timeStamp);
    }

    public void sendEvent(String eventType, Bundle eventValues) {
        track(eventType + " " + eventValues);
    }

    /**
     * Asks the user to agree to data collection: the title (in titleColor) over the text of
     * contentResId; the answer is recorded with {@link #setPrivacyAgreed}.
     */
    public void showAgreementDialog(Context cxt, String title, int contentResId, int titleColor,
                                    boolean showNotes, boolean containFaq) {
        SpannableString coloredTitle = new SpannableString(title == null ? "" : title);
        coloredTitle.setSpan(new ForegroundColorSpan(titleColor), 0, coloredTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(cxt)
                .setTitle(coloredTitle)
                .setMessage(contentResId)
                .setPositiveButton(android.R.string.ok, (d, w) -> setPrivacyAgreed(true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> setPrivacyAgreed(false))
                .show();
    }

    private synchronized void track(String event) {
        if (!enabled) {
            return;
        }
        if (privacyAgreed) {
            send(event);
            return;
        }
        if (pending.size() >= MAX_PENDING) {
            pending.poll();
        }
        pending.add(event);
    }

    private void send(String event) {
        Log.d(TAG, "event " + event + (timeout > 0 ? " (timeout " + timeout + " ms)" : ""));
    }
}
