package events

/** Receives the events a dispatcher sends: its index, its id and the payload. */
interface EventListener {
    fun onEvent(index: Int, id: Any?, data: EventData?)
}
