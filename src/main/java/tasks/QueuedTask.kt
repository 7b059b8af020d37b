package tasks

import java.util.concurrent.Executor

/** A task waiting in a queue until its turn; started on the given executor. */
interface QueuedTask {
    fun executeOnExecutor(executor: Executor)
}
