package app.events

/** Posted on the event bus when the FM tuner starts or stops playing, so screens refresh their play state. */
class FmPlayStateEvent
