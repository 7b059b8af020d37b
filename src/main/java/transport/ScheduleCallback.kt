package transport

/** Told once an event has been handed to its transport backend: with null, or with what went wrong. */
fun interface ScheduleCallback {
    fun onScheduled(error: Exception?)
}
