package metadata

/** The key store the session task snapshots is the session's [KeyValueStore]. */
typealias KeysMap = KeyValueStore
