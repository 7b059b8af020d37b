package com.transsion.ga;

/**
 * Where the tracker's clean-up code hands its own events (anateh): they go out through
 * {@link EventReporter} like the tracker's other internal events.
 */
public final class EventTracker {
    public static final EventTracker instance = new EventTracker();

    private EventTracker() {
    }

    public void track(anateh event) {
        EventReporter.instance.report(event);
    }
}
