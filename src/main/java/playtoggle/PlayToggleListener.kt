package playtoggle

/** Hears a tap on a play/skip toggle. */
interface PlayToggleListener {
    fun onClick()
}
