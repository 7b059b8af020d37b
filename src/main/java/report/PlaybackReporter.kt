package report

import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import com.transsion.base.deps.player.heartbeat.HeartbeatSession

/** The playback heartbeat's reports and log lines. */
object PlaybackReporter {
    /** A heartbeat log line; with [useLoggerConfig] false it goes to logcat only. */
    @JvmStatic
    fun log(tag: String, message: String, useLoggerConfig: Boolean) {
        AppLogUtils.logError(tag, message, useLoggerConfig)
    }

    /**
     * Reports the session's current segment (the time since the last foreground/background
     * switch). A pending switch state ([HeartbeatSession.foreground]) is reported instead of
     * isBackground when present.
     */
    @JvmStatic
    fun reportHeartbeat(session: HeartbeatSession) {
        val map = HashMap<String, String?>(3)
        map["session_id_ex"] = session.sessionId
        map["play_duration"] = session.segmentDuration.toString()
        val pending = session.foreground
        map["isInBackground"] = pending?.toString() ?: session.isBackground.toString()
        if (session.isFm) {
            AnalyticsReporter.reportEvent("fm_player", "fm_play_heartbeat", map)
        } else {
            AnalyticsReporter.reportEvent("/home/content_player", "play_heartbeat", map)
        }
        log(
            "HeartbeatReporter",
            "reportHeartbeat isFm=${session.isFm} session=${session.sessionId} duration=${session.segmentDuration} isInBackground=${session.isBackground}",
            false
        )
    }
}
