package gdpr

import storage.PrefsStore

/**
 * The privacy consent state of this run: [ready] once the check ran, [pending] while the
 * consent dialog waits for the user, [checked] once no dialog is needed; [isAccepted] reads the
 * stored agreement.
 */
object GdprState {
    private const val KEY_AGREED = "gdpr_user_agreed"

    @JvmStatic
    var ready: Boolean = false

    @JvmStatic
    var pending: Boolean = false

    @JvmStatic
    var checked: Boolean = false

    /** True while the dialog shown asks to agree to a newer policy version (not the first one). */
    @JvmStatic
    var updatePending: Boolean = false

    /** Whether the consent dialog's window was fitted, asked for and shown in the current check. */
    @JvmStatic
    var adjusted: Boolean = false

    @JvmStatic
    var pendingCheck: Boolean = false

    @JvmStatic
    var dialogShown: Boolean = false

    @JvmStatic
    val isAccepted: Boolean
        get() = PrefsStore.getInstance().getBoolean(KEY_AGREED, false)

    /** True while the consent dialog is shown and not yet answered. */
    @JvmStatic
    fun isPending(): Boolean = pending

    /** Stores the user's answer; the consent check is then done. */
    @JvmStatic
    fun save(agreed: Boolean) {
        PrefsStore.getInstance().putBoolean(KEY_AGREED, agreed)
        checked = true
        pending = false
    }
}
