package unnamed

/**
 * Told by the waveform view where playback is: the time in ms, whether it is the background music
 * track, the clip's length, and whether the user moved there by hand.
 */
interface WaveFormCallback {
    fun onPositionChanged(milsSeconds: Float, isBgm: Boolean, playTimeDuration: Long, clickByManual: Boolean = false)

    /** The view stopped following playback (the user took hold of the cursor). */
    fun onPlayStopped()

    /** The selected track changed, so the volume control may show or hide. */
    fun onVolumeChanged()

    /** The cursor moved to pos of total ms. */
    fun onTimeUpdate(pos: Long, total: Long)

    /** The user let go of the cursor at pos ms after dragging it. */
    fun onSeek(pos: Long)
}
