package com.transsion.syvanix.ui.widget

/**
 * Posted after new description text is set (kind 1 from a subject, 0 from plain text): once the
 * view is laid out, the text is cut to its first lines with the "more" button shown.
 */
class DownloadInfoRefreshRunnable(
    private val view: SyvaNixDownloadInfoExtendView,
    private val kind: Int,
) : Runnable {
    override fun run() {
        view.showMoreButton()
    }
}
