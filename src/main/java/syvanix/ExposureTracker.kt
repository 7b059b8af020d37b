package syvanix

/**
 * The player pages' exposure tracker made by the player's factory on first use (kind 28); the
 * pages keep it for their page data and read nothing from it.
 */
class ExposureTracker
