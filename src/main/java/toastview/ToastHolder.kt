package toastview

/** The shared toast manager, made on first use ([lock]), and a shortcut to show a toast with it. */
object ToastHolder {
    @JvmField
    val lock: Lazy<ToastManager> = ToastManager.instance

    /** Shows a toast; see [ToastManager.show] for the arguments. */
    @JvmStatic
    fun showToast(text: String?, textRes: Int, bgResource: Int, bgColor: Int, bgAlpha: Int, layoutRes: Int) {
        ToastManager.show(text, textRes, bgResource, bgColor, bgAlpha, layoutRes)
    }
}
