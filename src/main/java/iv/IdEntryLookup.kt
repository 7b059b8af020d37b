package iv

/** Looks up the entry kept for an id. */
interface IdEntryLookup {
    fun entryFor(id: Long): jc.IdEntry
}
