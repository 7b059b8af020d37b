package playercontrol

/** Tells whether a player's sound is muted. */
interface MuteControls {
    fun isMute(): Boolean
}
