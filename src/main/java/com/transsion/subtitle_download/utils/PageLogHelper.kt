package com.transsion.subtitle_download.utils

import app.analytics4.LogConfigProvider

/**
 * Page view reporting for pages that are not page fragments (e.g. bottom sheets): the stay starts
 * when the page resumes and is reported when it pauses.
 */
object PageLogHelper {
    @JvmStatic
    fun onResume(page: LogConfigProvider) = AppUtils.updateLogViewTimestamp(page)

    @JvmStatic
    fun onPause(page: LogConfigProvider) = AppUtils.maybeFlushLogViewConfig(page)
}
