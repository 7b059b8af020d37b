package app.profile

/** Item info for browse/click/dialogShow reports. */
data class ItemInfo(
    val subjectId: String?,
    val subjectType: String?,
    val albumId: String?,
    val ops: String?,
)
