package unnamed

/**
 * Whether a download over mobile data was allowed for this run of the app without asking again
 * (the saved "always" choice is kept in preferences by the callers).
 */
object MobileDataPolicy {
    @JvmField
    var allowOnce: Boolean = false
}
