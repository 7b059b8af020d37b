package fmevent

/** Posted when another audio starts playing; a running FM recording stops. */
class PlayInfoEvent
