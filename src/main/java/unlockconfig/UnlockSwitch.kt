package unlockconfig

/**
 * Whether short-drama episodes must be unlocked before they play. While it is off, a locked
 * episode plays like an unlocked one and no unlock is asked for.
 */
class UnlockSwitch private constructor() {

    @Volatile
    var enabled: Boolean = true

    companion object {
        @JvmStatic
        val instance = UnlockSwitch()
    }
}
