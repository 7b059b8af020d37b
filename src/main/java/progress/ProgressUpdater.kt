package progress

/** Something that pushes its current progress out when a posted tick runs. */
interface ProgressUpdater {
    fun dispatchProgress()
}
