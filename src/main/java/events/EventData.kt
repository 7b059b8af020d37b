package events

/** The payload of one dispatched event; listeners read what their event type carries. */
open class EventData
