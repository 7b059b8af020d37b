package analytics.report

/** Play reports of the radio schedule: a tap on an on-air or upcoming program. */
object PlayAnalyticsReporter {
    /** Reports a click on a schedule program of the online radio detail page. */
    @JvmStatic
    fun trackClickRadioDetail(
        pageTabIndex: Int, entranceSubjectId: String?, subjectId: String?,
        moduleName: String?, ops: String, programId: String?
    ) = app.account2.trackClickRadioDetail(pageTabIndex, entranceSubjectId, subjectId, moduleName, ops, programId)
}
