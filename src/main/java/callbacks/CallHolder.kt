package callbacks

/** Holds the network call a response callback belongs to. */
class CallHolder(@JvmField val call: Any?)
