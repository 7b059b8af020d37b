package dampingevents

/** Hears how far a damping (over-scroll) layout is pulled, as a fraction. */
interface DampingListener {
    fun dampingChanged(state: Float)
}
