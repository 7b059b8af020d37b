package counters

/** Kind of the media helper's volatile scheme counter slot (declared, not yet filled by any caller). */
class SchemeCounter
