package clicks

/** Hears that the user allowed what a screen asked for (e.g. the image selector's read permission). */
interface ClickListener {
    fun onGranted()
}
