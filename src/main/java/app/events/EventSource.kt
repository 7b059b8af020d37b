package app.events

/** Something animated whose listeners are told when its animation starts and ends. */
interface EventSource {
    /** The registered listeners; callers iterate over a copy, so listeners may change it. */
    val listeners: List<EventListener>
}
