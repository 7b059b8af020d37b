package com.transsion.ga;

import com.transsion.athena.data.TrackData;

/**
 * Sends the tracker's own events (anateh) as "ga_internal" events under the tracker's app id 9999,
 * with the event's name and values.
 */
public final class EventReporter {
    private static final long TRACKER_APP_ID = 9999L;
    public static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public void report(anateh event) {
        if (event == null || !VaidUtils.isAthenaEnable()) {
            return;
        }
        TrackData data = new TrackData();
        data.put("event", event.name == null ? "" : event.name);
        for (String key : event.params.keySet()) {
            Object value = event.params.get(key);
            data.put(key, value == null ? "" : String.valueOf(value));
        }
        VaidUtils.getInstance(TRACKER_APP_ID).track("ga_internal", data, TRACKER_APP_ID);
    }
}
