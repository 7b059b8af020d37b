package startup

/** Whether the player service has wired its shared hooks (set once, after all of them are in place). */
object NumberFormatter {
    @JvmField
    var initialized = false
}
