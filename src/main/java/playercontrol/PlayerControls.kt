package playercontrol

/** The transport controls of a player. */
interface PlayerControls {
    fun play()

    fun pause()

    fun next()

    fun stop()
}
