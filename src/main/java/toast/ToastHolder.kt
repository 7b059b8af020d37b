package toast

import toastservice.ToastService

/** Holds the app's toast service once it has been resolved (null until first use). */
object ToastHolder {
    @JvmField
    var instance: ToastService? = null
}
