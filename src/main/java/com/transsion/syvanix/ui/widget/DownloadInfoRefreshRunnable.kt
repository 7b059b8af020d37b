package com.transsion.syvanix.ui.widget

/**
 * Posted by [SyvaNixDownloadInfoExtendView.showData] once the description is set: lays the new text
 * out collapsed, with the "more" toggle when it runs past three lines. Mode 1 follows a subject's
 * description, mode 0 a plain string; both refresh the same way.
 */
class DownloadInfoRefreshRunnable(
    private val view: SyvaNixDownloadInfoExtendView,
    val mode: Int
) : Runnable {
    override fun run() {
        view.showMoreButton()
    }
}
