package iv

/** Looks up the entry kept for an id. */
interface IdEntryLookup {
    fun d_5(id: Long): jc.IdEntry
}
