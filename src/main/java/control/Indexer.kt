package control

/**
 * The index controller a listen-now playback coordinator may be given. The coordinator only holds
 * it (it starts unset); no member is called on it yet.
 */
interface Indexer
