package app.events

/** Told when the animation of an [EventSource] starts and ends. */
interface EventListener {
    fun onStart(source: EventSource)

    fun onEnd(source: EventSource)
}
