package app.stats;

import app.analytics3.SoundDownloadingAdTracker;

import report.EventReporter;

/** Sends an account event with one parameter (see report.EventReporter). */
public final class EventHelper {
    private EventHelper() {
    }

    public static void trackWithParam(SoundDownloadingAdTracker tracker, String key, String value, String event) {
        EventReporter.send(tracker, key, value, event);
    }
}
