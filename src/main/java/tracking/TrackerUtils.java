package tracking;

import app.analytics3.SoundDownloadingAdTracker;

import report.EventReporter;

/** Sends an account event with one string parameter (see report.EventReporter). */
public final class TrackerUtils {
    private TrackerUtils() {
    }

    public static void sendWithString(SoundDownloadingAdTracker tracker, String key, String value, String event) {
        EventReporter.send(tracker, key, value, event);
    }
}
