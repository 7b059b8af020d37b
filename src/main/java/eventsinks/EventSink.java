package eventsinks;

import events.EventReceiver;

/** The receiver for analytics events from other origins than the crash reporter's own. */
public interface EventSink extends EventReceiver {
}
