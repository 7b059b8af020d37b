package toast

import toaster.Toaster

/** Holds the app's toaster once it has been fetched (null until first use). */
object ToastManager {
    @JvmField
    var toaster: Toaster? = null
}
