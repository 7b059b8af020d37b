package payload

/** The partial-update payload of a player page item: the subjects that changed. */
data class SubjectListPayload(val subjects: List<*>)
