package event

/** Posted when a recording starts playing in the record list, so the live FM playback pauses. */
class RecordPlayEvent
