package app.registry2

/** Whether the app is in the background (no activity started), kept by the process lifecycle observer. */
object AppVisibility {
    @Volatile
    private var inBackground = false

    @JvmStatic
    fun setInBackground(background: Boolean) {
        inBackground = background
    }

    @JvmStatic
    fun isInBackground(): Boolean = inBackground
}
