/*
 * Hands media3's tracks-changed and audio and video decoder-initialized callbacks to the public
 * methods E, B and H, which run the inherited EventLogger report. Overriding E, B or H in a
 * subclass therefore replaces or extends that report for its event. S writes one free-form log
 * line, with times in seconds counted from this logger's creation.
 */
package androidx.media3.exoplayer.util;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.util.Locale;

/**
 * The player's event logger: media3's EventLogger whose tracks-changed and decoder-initialized
 * callbacks the app's listeners override under the short names E, B and H, logging through S.
 */
public class PlayerEventLogger extends EventLogger {

    /**
     * Taken once at construction on the elapsed-realtime clock, the clock that
     * EventTime.realtimeMs uses, so S reports event times relative to this logger's start.
     */
    private final long startTimeMs = SystemClock.elapsedRealtime();

    public PlayerEventLogger(String tag) {
        super(tag);
    }

    @Override
    public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        // Goes through E rather than straight to super, so an override of E takes effect.
        E(eventTime, tracks);
    }

    @Override
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName,
            long initializedTimestampMs, long initializationDurationMs) {
        B(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName,
            long initializedTimestampMs, long initializationDurationMs) {
        H(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    /** The tracks changed: logs them (the logger's own report). */
    public void E(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        // This has to be a super call: calling this.onTracksChanged would route back to E and
        // recurse without end.
        super.onTracksChanged(eventTime, tracks);
    }

    /** An audio decoder was initialized. */
    public void B(AnalyticsListener.EventTime eventTime, String decoderName,
            long initializedTimestampMs, long initializationDurationMs) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    /** A video decoder was initialized. */
    public void H(AnalyticsListener.EventTime eventTime, String decoderName,
            long initializedTimestampMs, long initializationDurationMs) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    /** Logs one event as "name [eventTime=.., mediaPos=.., description]". */
    public void S(AnalyticsListener.EventTime eventTime, String eventName, String eventDescription) {
        StringBuilder builder = new StringBuilder(eventName).append(" [");
        if (eventTime != null) {
            // For example, an event 1500 ms after the logger was created prints "eventTime=1.50".
            builder.append("eventTime=").append(seconds(eventTime.realtimeMs - startTimeMs))
                    .append(", mediaPos=").append(seconds(eventTime.eventPlaybackPositionMs));
        }
        if (eventDescription != null) {
            // The separator is added only when both parts are present. A null eventTime with
            // description "x" gives "name [x]", and both null gives "name []".
            if (eventTime != null) {
                builder.append(", ");
            }
            builder.append(eventDescription);
        }
        logd(builder.append(']').toString());
    }

    private static String seconds(long timeMs) {
        // Locale.US keeps a dot as the decimal separator on every device locale.
        return timeMs == C.TIME_UNSET ? "?" : String.format(Locale.US, "%.2f", timeMs / 1000f);
    }
}
