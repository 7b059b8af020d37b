package analytics

/** Click reports of the player-facing radio detail page. */
object AppPlayer {
    /** Reports a click on the online radio detail page (module and program named by the caller). */
    @JvmStatic
    fun trackClickRadioDetail(
        pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?,
        moduleName: String?, ops: String, programId: String?
    ) = app.account2.trackClickRadioDetail(pageTabIndex, entranceSubjectId, subjectId, moduleName, ops, programId)
}
