package download

/** Sends a download event with its report values. */
interface DownloadReportCallback {
    fun reportDownload(params: HashMap<String, String>)
}
