/*
 * Holds the state behind FM analytics and sends the events. Play timing runs through onPlayStart,
 * onPlayPause, onPlayResume and onPlayStop: loadStartTime and pauseStartTime open spans that close
 * into playDuration and pauseDuration. Meanwhile, segmentStartTime and playScene split playing
 * time into foreground and background totals as the app changes scene. A heartbeat Session is
 * started with play, paused, resumed and finally turned into a snapshot whose id and play time go
 * into the fm_play event. Entries in pendingReports are reported by reportLoadEnd or
 * reportPendingLoads. Most events carry the common station, headset and subject parameters from
 * addCommonParams.
 */
package com.transsion.fm.radio.utils

import app.analytics4.AnalyticsReporter
import android.os.SystemClock
import androidx.room.coroutines.DeferredAction
import app.support.AppLogUtils
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.heartbeat.HeartbeatSession
import com.transsion.base.deps.player.heartbeat.HeartbeatSnapshot
import com.transsion.base.deps.player.heartbeat.HeartbeatScheduler as HeartbeatTimer
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.radio.bean.LiveStreamInfo
import debuglog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.playback.session.Session
import report.PlaybackReporter
import java.util.concurrent.ConcurrentHashMap

/**
 * FM 数据上报工具类（单例）
 *
 * 设计原则：
 * - 只上报用户行为、埋点、分析相关内容
 * - 管理埋点状态（播放时长、会话ID等）
 *
 */
object FmReportUtils {
    /**
     * Later code casts timer to HeartbeatTimer and provider to a function returning a number, so
     * both must keep those types.
     */
    private val heartbeatManager = Session().apply {
        provider = RadioServiceSupplier(7)
        timer = HeartbeatTimer(DeferredAction(this, 8))
    }
    /**
     * reportLoadEnd looks entries up by "<fm id>#<opt type>", and reportPendingLoads empties the
     * map.
     */
    val pendingReports = ConcurrentHashMap<String, ExposureEntry>()
    private var playCheckJob: Job? = null
    /**
     * cancelPlayCheck(true) turns this off, after which reportPlayCheck does nothing. No method
     * here sets it back to true.
     */
    private var playCheckReportEnabled = true
    /**
     * Start of the current playing span in elapsedRealtime, 0 when none is open. The span is added
     * to playDuration when a pause or stop closes it.
     */
    @JvmField var loadStartTime = 0L
    /**
     * Set while paused; onPlayResume and onPlayStop add the gap to pauseDuration.
     */
    @JvmField var pauseStartTime = 0L
    @JvmField var playDuration = 0L
    private var pauseDuration = 0L
    @JvmField var isPlaying = false
    /**
     * Start of the current foreground or background segment. It is 0 while paused or stopped,
     * which makes accumulatePlayTime skip.
     */
    private var segmentStartTime = 0L
    private var foregroundPlayDuration = 0L
    private var backgroundPlayDuration = 0L
    private var playScene: FmReport.PlayScene = FmReport.PlayScene.FOREGROUND
    private var inBackground = false

    var isLoadSuccess = false


    /**
     * Common keys go in first and params is added last, so a caller's fm_id, status or
     * subject_type wins. status reflects whether a headset is connected.
     */
    fun addCommonParams(info: LiveStreamInfo?, params: HashMap<String, String>): HashMap<String, String> {
        return HashMap<String, String>(params.size + 6).apply {
            put("fm_id", getFmId(info))
            put("status", if (FmUtils2.isHeadsetConnected()) "available" else "unavailable")
            put("subject_type", SubjectType.FM_RADIO.value.toString())
            putAll(params)
        }
    }

    /**
     * Cancels a running check job. A success also stops later play checks.
     */
    fun cancelPlayCheck(isSuccess: Boolean) {
        Log.logBoolean("cancelPlayCheck isSuccess = ", "FmReport", isSuccess, false)
        if (playCheckJob?.isActive == true) {
            playCheckJob?.cancel()
        }
        playCheckJob = null
        if (isSuccess) {
            playCheckReportEnabled = false
        }
    }

    /**
     * Reports every pending load with the same outcome and removes it through the iterator, which
     * ConcurrentHashMap allows while iterating. A negative duration is clamped to 0.
     */
    fun reportPendingLoads(isSuccess: Boolean) {
        val iterator = pendingReports.iterator()
        val now = SystemClock.elapsedRealtime()
        while (iterator.hasNext()) {
            val (_, entry) = iterator.next()
            val duration = (now - entry.startTime).coerceAtLeast(0L)
            val params = addCommonParams(
                info = entry.info, params = hashMapOf(
                    "opt_type" to entry.optType,
                    "duration" to duration.toString(),
                    "is_load_success" to isSuccess.toString()
                )
            )
            params.toString()
            AnalyticsReporter.reportBrowse("fm_player", params)
            iterator.remove()
        }
    }

    /**
     * Prefers the station name, then the formatted frequency when positive. A null info, or no
     * name with a zero frequency, gives an empty id.
     */
    fun getFmId(info: LiveStreamInfo?): String {
        if (info == null) return ""
        if (!info.stationName.isNullOrEmpty()) return info.stationName!!
        if (info.frequency > 0) {
            return FmUtils2.formatFrequency(info.frequency)
        }
        return ""
    }

    @JvmStatic
    fun onEnterBackground() {
        // setPlayScene closes the running segment into the old scene's total before the scene
        // switches.
        inBackground = true
        setPlayScene(FmReport.PlayScene.BACKGROUND)
        heartbeatManager.onForegroundChanged(true)
    }

    @JvmStatic
    fun onEnterForeground() {
        inBackground = false
        setPlayScene(FmReport.PlayScene.FOREGROUND)
        heartbeatManager.onForegroundChanged(false)
    }

    /**
     * Reports and removes only the matching load. With no pending entry it returns without
     * reporting, so a repeated call for the same load sends nothing. Unlike reportPendingLoads, it
     * adds an empty ops key.
     */
    fun reportLoadEnd(info: LiveStreamInfo?, optType: String, isSuccess: Boolean) {
        val exposureKey = "${getFmId(info)}#${optType}"
        val entry = pendingReports.remove(exposureKey) ?: return
        val duration = (SystemClock.elapsedRealtime() - entry.startTime).coerceAtLeast(0L)
        val params = addCommonParams(
            info = entry.info, params = hashMapOf(
                "opt_type" to entry.optType,
                "duration" to duration.toString(),
                "is_load_success" to isSuccess.toString(),
                "ops" to ""
            )
        )
        params.toString()
        AnalyticsReporter.reportBrowse("fm_player", params)
    }

    fun onPlayPause() {
        // Only a playing, not yet paused state is paused. A second pause, or a pause while
        // stopped, does nothing.
        if (isPlaying && pauseStartTime <= 0L) {
            // The segment is closed into its scene total before segmentStartTime is cleared, so
            // paused time stays out of both totals.
            accumulatePlayTime(SystemClock.elapsedRealtime())
            segmentStartTime = 0L
            val now = SystemClock.elapsedRealtime()
            // A span started at 1000 and paused at 4000 adds 3000 to playDuration.
            if (loadStartTime > 0L) {
                playDuration += now - loadStartTime
                loadStartTime = 0L
            }
            pauseStartTime = now
            val session = heartbeatManager.currentSession as HeartbeatSession?
            if (session != null) {
                val timer = heartbeatManager.timer as HeartbeatTimer
                // Without a running tick only the timer is cancelled. Otherwise the partial tick
                // is flushed, reported as a heartbeat, and ticking stops.
                if (!heartbeatManager.isTicking) {
                    timer.cancel()
                } else {
                    heartbeatManager.flushTick()
                    PlaybackReporter.reportHeartbeat(session)
                    session.lastTickTime = 0L
                    heartbeatManager.isTicking = false
                    timer.cancel()
                    SdkHelpers.B(StringBuilder("pause session="), session.sessionId, "PlaybackHeartbeat", false)
                }
            }
            AppLogUtils.logError("FmReport", "onPlayPause", true)
        }
    }

    /**
     * Ends the pause that onPlayPause opened: the paused time is added to pauseDuration, the play
     * span and segment restart now, and the heartbeat resumes (a fresh session when none runs).
     */
    fun onPlayResume() {
        // Ignored unless a pause is open.
        if (!isPlaying || pauseStartTime <= 0L) return
        val now = SystemClock.elapsedRealtime()
        pauseDuration += now - pauseStartTime
        pauseStartTime = 0L
        // Both the play span and the segment restart now; a pause from 4000 to 9000 adds 5000 to
        // pauseDuration.
        loadStartTime = now
        segmentStartTime = now
        val session = heartbeatManager.currentSession as HeartbeatSession?
        if (session == null) {
            // With no session, a new one starts in the current scene.
            heartbeatManager.start(inBackground)
        } else {
            (heartbeatManager.timer as HeartbeatTimer).cancel()
            session.isBackground = inBackground
            // The paused time is not counted: the next tick measures from now.
            session.lastTickAt = ((heartbeatManager.provider as Function0<*>).invoke() as Number).toLong().coerceAtLeast(0L)
            // Ticking is switched back on before the heartbeat is scheduled again.
            heartbeatManager.isTicking = true
            heartbeatManager.scheduleHeartbeat()
            AppLogUtils.logError("PlaybackHeartbeat", "resume session=${session.sessionId} isBg=$inBackground", false)
        }
        AppLogUtils.logError("FmReport", "onPlayResume", true)
    }

    fun onPlayStart(info: LiveStreamInfo?) {
        // A running play is stopped and reported first, so each start begins with fresh totals.
        if (isPlaying) onPlayStop(info)
        // The scene follows inBackground at the moment play starts.
        playScene = if (inBackground) FmReport.PlayScene.BACKGROUND
        else FmReport.PlayScene.FOREGROUND
        isPlaying = true
        val now = SystemClock.elapsedRealtime()
        segmentStartTime = now
        loadStartTime = now
        pauseStartTime = 0L
        playDuration = 0L
        pauseDuration = 0L
        foregroundPlayDuration = 0L
        backgroundPlayDuration = 0L
        isLoadSuccess = true
        heartbeatManager.start(inBackground)
        AppLogUtils.logError("FmReport", "onPlayStart", true)
    }

    fun onPlayStop(info: LiveStreamInfo?) {
        // Only a running play is reported, so a second stop sends nothing.
        if (!isPlaying) return
        accumulatePlayTime(SystemClock.elapsedRealtime())
        segmentStartTime = 0L
        val now = SystemClock.elapsedRealtime()
        // Closes whichever span is open: a pause goes to pauseDuration, otherwise the playing span
        // goes to playDuration.
        if (pauseStartTime > 0L) {
            pauseDuration += now - pauseStartTime
            pauseStartTime = 0L
        } else if (loadStartTime > 0L) {
            playDuration += now - loadStartTime
            loadStartTime = 0L
        }
        // Ends the heartbeat session and takes its final values
        val session = heartbeatManager.currentSession as HeartbeatSession?
        var finalEx: HeartbeatSnapshot? = null
        // The last partial tick is flushed before the snapshot is taken. The session is then
        // cleared, so the next start creates a new one.
        if (session != null) {
            heartbeatManager.flushTick()
            (heartbeatManager.timer as HeartbeatTimer).cancel()
            heartbeatManager.isTicking = false
            val durationMs = session.durationMs
            val enteredBackground = session.enteredBackground
            val sessionId = session.sessionId
            val startedInBackground = session.isFm
            finalEx = HeartbeatSnapshot(startedInBackground, durationMs, enteredBackground, sessionId)
            heartbeatManager.currentSession = null
            AppLogUtils.logError("PlaybackHeartbeat", "stop session=$sessionId duration=$durationMs", false)
        }
        if (playDuration < 0) playDuration = 0L
        // duration is play plus pause time; 3000 played and 5000 paused gives 8000.
        val params = addCommonParams(
            info = info, params = hashMapOf(
                "duration" to (playDuration + pauseDuration).toString(),
                "is_load_success" to isLoadSuccess.toString(),
                "play_duration" to playDuration.toString(),
                "pause_duration" to pauseDuration.toString(),
                "in_bg_play_duration" to backgroundPlayDuration.toString(),
                "in_fg_play_duration" to foregroundPlayDuration.toString()
            )
        )
        // With a snapshot, its session id is added and its play time replaces the one measured
        // here.
        if (finalEx != null) {
            params["session_id_ex"] = finalEx.sessionIdEx
            params["play_duration"] = finalEx.playDurationMs.toString()
        }
        AppLogUtils.logError("FmReport", "play map = $params", true)
        AnalyticsReporter.reportEvent("fm_player", "fm_play", params)
        // Everything is reset after reporting, so the next start begins from zero.
        isPlaying = false
        loadStartTime = 0L
        playDuration = 0L
        pauseDuration = 0L
        foregroundPlayDuration = 0L
        backgroundPlayDuration = 0L
        isLoadSuccess = false
        segmentStartTime = 0L
    }

    /**
     * Adds the time since segmentStartTime to the current scene's total and moves the segment
     * start to now. It is skipped when not playing, with no segment, or while paused. A background
     * segment from 2000 to 7000 adds 5000 to backgroundPlayDuration.
     */
    private fun accumulatePlayTime(now: Long) {
        if (!isPlaying || segmentStartTime <= 0L || pauseStartTime > 0L) return
        val elapsed = (now - segmentStartTime).coerceAtLeast(0L)
        when (playScene) {
            FmReport.PlayScene.FOREGROUND -> foregroundPlayDuration += elapsed
            FmReport.PlayScene.BACKGROUND -> backgroundPlayDuration += elapsed
        }
        segmentStartTime = now
    }

    /**
     * Adds none of the common station parameters.
     */
    fun reportClick(moduleName: String) {
        val params = hashMapOf("module_name" to moduleName, "ops" to "", "dialog_name" to "fm/record_qcom")
        AppLogUtils.logError("FmReport", "click = $params", false)
        AnalyticsReporter.reportClick("fm_player", params)
    }

    fun reportClickWithInfo(moduleName: String, info: LiveStreamInfo?, optType: String) {
        val params = addCommonParams(
            info = info, params = hashMapOf("module_name" to moduleName, "opt_type" to optType, "ops" to "")
        )
        AppLogUtils.logError("FmReport", "click = $params", true)
        AnalyticsReporter.reportClick("fm_player", params)
    }

    /**
     * Cancels any running check first, so only one job is tracked at a time. The new job is kept
     * so cancelPlayCheck can stop it.
     */
    fun reportPlayCheck() {
        Log.logBoolean("reportPlayCheck isPlayCheckReportEnable = ", "FmReport", playCheckReportEnabled, false)
        if (!playCheckReportEnabled) return
        cancelPlayCheck(false)
        playCheckJob = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
        }
    }

    /**
     * Builds its parameters directly, so there is no headset status; fm_id and subject_type are
     * set here.
     */
    fun reportRecordSave(info: LiveStreamInfo?, recordName: String, recordDuration: Long) {
        val params = hashMapOf(
            "module_name" to "fm_record_save",
            "ops" to "",
            "fm_id" to getFmId(info),
            "fm_record_name" to recordName,
            "fm_record_duration" to recordDuration.toString(),
            "subject_type" to SubjectType.FM_RADIO.value.toString()
        )
        AppLogUtils.logError("FmReport", "reportRecordSave = $params", false)
        AnalyticsReporter.reportClick("fm_player", params)
    }

    /** Start of the stay span that reportStay and reportExit close (elapsedRealtime; 0: none yet). */
    private var stayStartTime = 0L

    /** One station row that was on screen, reported as it leaves the screen (or the list is flushed). */
    fun reportExposure(info: LiveStreamInfo?, source: String, isFavorite: Boolean) {
        val params = addCommonParams(
            info = info, params = hashMapOf(
                "module_name" to "fm_station",
                "source" to source,
                "is_favorite" to isFavorite.toString(),
                "ops" to ""
            )
        )
        AppLogUtils.logError("FmReport", "exposure = $params", false)
        AnalyticsReporter.reportEvent("fm_player", "show", params)
    }

    /**
     * Reports the time spent on the radio page since the last stay report (the first one only
     * starts the span), with whether the list had stations.
     */
    fun reportStay(hasStations: Boolean) {
        reportStayTime("stay", hasStations)
    }

    /** Same as reportStay, as the page is left (hidden or closed). */
    fun reportExit(hasStations: Boolean) {
        reportStayTime("exit", hasStations)
    }

    /**
     * stayStartTime always moves to now, and a start of 0 means no span was open, so nothing is
     * sent. A stay at 10000 followed by an exit at 25000 reports exit with a duration of 15000.
     */
    private fun reportStayTime(optType: String, hasStations: Boolean) {
        val now = SystemClock.elapsedRealtime()
        val start = stayStartTime
        stayStartTime = now
        if (start <= 0L) return
        // info is null, so fm_id is empty.
        val params = addCommonParams(
            info = null, params = hashMapOf(
                "opt_type" to optType,
                "duration" to (now - start).coerceAtLeast(0L).toString(),
                "is_load_success" to hasStations.toString()
            )
        )
        AppLogUtils.logError("FmReport", "$optType = $params", false)
        AnalyticsReporter.reportBrowse("fm_player", params)
    }

    /** A recording that ended, with its name and length in seconds. */
    fun reportRecordFinish(info: LiveStreamInfo?, recordName: String, recordDuration: Long) {
        // Unlike reportRecordSave, this goes through addCommonParams and so includes status.
        val params = addCommonParams(
            info = info, params = hashMapOf(
                "module_name" to "fm_record_finish",
                "ops" to "",
                "fm_record_name" to recordName,
                "fm_record_duration" to recordDuration.toString()
            )
        )
        AppLogUtils.logError("FmReport", "reportRecordFinish = $params", false)
        AnalyticsReporter.reportClick("fm_player", params)
    }

    private fun setPlayScene(scene: FmReport.PlayScene) {
        // The same scene with a segment running is a no-op. Otherwise the running segment is
        // closed into the old scene's total.
        if (playScene == scene && segmentStartTime > 0L) return
        val startedPlaying = isPlaying && pauseStartTime <= 0L
        val now = SystemClock.elapsedRealtime()
        accumulatePlayTime(now)
        playScene = scene
        // A new segment starts only when playing and not paused; otherwise it stays 0 until play
        // starts or resumes.
        segmentStartTime = if (startedPlaying) now else 0L
    }
}
