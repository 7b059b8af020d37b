package jc

/** An entry that an iv.IdEntryLookup hands out for an id. */
interface IdEntry
