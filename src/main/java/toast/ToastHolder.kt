package toast

/** Holds the app's toast service once it has been resolved (null until first use). */
object ToastHolder {
    @JvmField
    var instance: ToastUtils? = null
}
