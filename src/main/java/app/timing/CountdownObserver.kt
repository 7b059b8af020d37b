package app.timing

/** Hears a countdown: each tick with the time left, then its end. */
interface CountdownObserver {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
