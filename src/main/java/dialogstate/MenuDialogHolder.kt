package dialogstate

import java.lang.ref.WeakReference

/** The player's menu dialog that is showing now, if any (cleared when the player closes). */
object MenuDialogHolder {
    private var current: WeakReference<Any>? = null

    val dialog: Any?
        get() = current?.get()

    @JvmStatic
    fun update(dialog: Any?) {
        current = dialog?.let { WeakReference(it) }
    }
}
