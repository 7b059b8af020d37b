package analytics2

/**
 * The player's one-per-page report guard: the player's factory makes it on first use and the page
 * only checks that it is there; it holds no state.
 */
class ReportTracker
