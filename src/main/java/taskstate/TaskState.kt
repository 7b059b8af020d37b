package taskstate

/** The countdown task (auto-next) running now, or null when none is. */
object TaskState {
    @JvmField
    var current: Any? = null
}
