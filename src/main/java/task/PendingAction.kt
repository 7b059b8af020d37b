package task

/** A task posted for later: running it invokes [action]. */
class PendingAction(val action: () -> Unit)
