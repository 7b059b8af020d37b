package app.timing

/** Hears a countdown: each tick with the time left, then its end. */
interface h_2 {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()
}
