package events

/**
 * A value posted once through a LiveData: [hasBeenHandled] is set by the first observer that takes
 * [content], so a re-delivery (after a configuration change) does not act on it again.
 */
open class Event<out T>(@JvmField val content: T) {
    @JvmField
    var hasBeenHandled: Boolean = false
}
