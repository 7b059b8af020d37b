package relay

/** The two values a relay hands to its [RelayTarget]. */
class RelayArgs(@JvmField val first: Any?, @JvmField val second: Any?)
