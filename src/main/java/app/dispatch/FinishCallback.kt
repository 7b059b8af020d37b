package app.dispatch

/** Told once when the animation it waits for has ended. */
fun interface FinishCallback {
    fun finish()
}
