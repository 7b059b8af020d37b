/*
 * Sends a play-failure analytics event if the scope passed to reportPlayCheck is still active two
 * seconds later, then clears playCheckReportEnabled.
 */
package com.transsion.fm.radio.utils

import app.analytics4.AnalyticsReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.support.AppLogUtils

object FmReport {
    private const val TAG = "FmReport"

    /** 播放场景：前台 / 后台。 */
    enum class PlayScene {
        FOREGROUND,
        BACKGROUND
    }

    /** 播放检查结束并上报后置为 false。 */
    @JvmStatic
    var playCheckReportEnabled = false

    private const val CHECK_TIME = 2000L

    /**
     * 延迟 [CHECK_TIME] 后，若协程仍处于活动状态则上报播放失败。
     */
    fun reportPlayCheck(scope: CoroutineScope) {
        // The job is not returned, so the check can only be stopped by cancelling the whole scope
        // before the delay ends.
        scope.launch {
            delay(CHECK_TIME)
            // Cancelling during delay throws, so nothing is reported; isActive also skips the
            // report if cancellation arrives just as the delay ends.
            if (isActive) {
                val params = hashMapOf("module_name" to "fm_play_failed")
                AppLogUtils.d(TAG, "reportPlayFail = $params", false)
                AnalyticsReporter.reportClick("fm_player", params)
                playCheckReportEnabled = false
            }
        }
    }
}
