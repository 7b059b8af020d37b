package report

/** Receives a report's parameters when it is sent. */
interface ReportListener {
    fun onReport(map: HashMap<String, String>)
}
