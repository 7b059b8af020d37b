package events

/** Posted on the event bus once the FM station list and the current station have been reloaded. */
class StationListUpdatedEvent
