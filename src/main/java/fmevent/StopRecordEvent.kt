package fmevent

/** Posted when a running FM recording must stop (e.g. the tuner went away). */
class StopRecordEvent
