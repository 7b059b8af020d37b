package playercontrol

/** Hears when a player stops playing. */
interface PlayerCallbacks {
    fun onStopPlayback()
}
