package countdown

/** Hears each tick of a countdown with the time left in milliseconds. */
interface CountdownCallback {
    fun onTick(millisUntilFinished: Long)
}
