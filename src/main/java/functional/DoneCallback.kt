package functional

/** Told when a piece of work has finished. */
interface DoneCallback {
    fun onDone()
}
