package app.profile

/** Context for UGC Profile reporting. */
data class ReportContext(
    val uploaderId: String?,
    val uploaderType: String,
    val pageTabName: String,
)
