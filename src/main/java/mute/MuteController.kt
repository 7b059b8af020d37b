package mute

/** Applies a pending mute change when its posted task runs. */
interface MuteController {
    fun dispatchMute()
}
