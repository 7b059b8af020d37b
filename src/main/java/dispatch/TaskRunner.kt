package dispatch

/** Runs posted tasks in order on its own thread. */
interface TaskRunner {
    fun post(task: Runnable)
}
