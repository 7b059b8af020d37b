/*
 * Tracks one audio playback session's timing and counters and sends them as one play-end analytics
 * event. Start timestamps for play, background, floating and page intervals are public fields
 * written from outside this class; init writes only pageStartTime. Each accumulate method folds
 * its open interval into a running total and clears the start. reportPlayEnd closes every open
 * interval, works out the delay, completion and capped durations, and sends the parameters. The
 * reported flag stops it from running more than once.
 */
package app.audioplay

import app.analytics4.AnalyticsReporter
import app.audio.AudioMediaItem
import app.media.MediaUtils
import app.support.AppLogUtils
import com.transsion.base.deps.player.RadioPreloadConfig
import com.transsion.base.deps.player.data.PlayerSubject

class AudioPlaySession(
    val item: AudioMediaItem,
    val createTime: Long,
    val loadStartTime: Long,
    @JvmField var preloadType: String?,
    val taskId: String?,
    val trigger: String?,
    val trackPageLoad: Boolean,
    startPageTime: Boolean,
) {
    var subject: PlayerSubject? = null
    var started: Boolean = false
    var readyTime: Long = 0
    var playDuration: Long = 0
    var bufferTime: Long = 0
    var bufferStartTime: Long = 0
    var bufferCount: Int = 0
    var seekCount: Int = 0
    var pauseCount: Int = 0
    var playedTime: Long = 0
    var audioBitrate: Int = 0
    var complete: Boolean = false
    var restoreTime: Long = 0

    var playStartTime: Long = 0
    var bgPlayDuration: Long = 0
    var bgStartTime: Long = 0
    var floatPlayDuration: Long = 0
    var floatStartTime: Long = 0
    /**
     * The user service is fetched only on first access, and that happens only when an uploader id
     * is present during reporting.
     */
    val userLazy = lazy { getUserService() }
    var reported: Boolean = false
    var playerErrorCode: String = ""
    var errorMessage: String = ""
    /**
     * PAGE_TIME_NONE (-1) means no page time was measured; accumulatePageTime lifts it to 0 before
     * adding, and the event leaves out page_time while it stays -1.
     */
    var pageTime: Long = PAGE_TIME_NONE
    var pageStartTime: Long = 0

    /**
     * When startPageTime is true, page timing starts at construction, so accumulatePageTime later
     * measures from this instant.
     */
    init {
        if (startPageTime && pageStartTime == 0L) {
            pageStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Adds the time since bgStartTime to bgPlayDuration and clears the start; a start of zero or
     * less means no interval is open, and a clock that went backwards adds nothing.
     */
    fun accumulateBgPlay() {
        val start = bgStartTime
        if (start <= 0L) return
        val delta = System.currentTimeMillis() - start
        if (delta > 0) {
            bgPlayDuration += delta
        }
        bgStartTime = 0L
    }

    /**
     * Same interval folding as accumulateBgPlay, applied to floating playback.
     */
    fun accumulateFloatPlay() {
        val start = floatStartTime
        if (start <= 0L) return
        val delta = System.currentTimeMillis() - start
        if (delta > 0) {
            floatPlayDuration += delta
        }
        floatStartTime = 0L
    }

    fun reportPlayEnd(
        sessionId: String?,
        playerDuration: Long?,
        durationFallback: Long,
        source: String,
    ) {
        // The flag is set before the cold-start check, so a cold-start session that gets here with
        // restoreTime still 0 is marked reported and sends nothing.
        if (reported) return
        reported = true
        // Cold-start sessions are only reported once playback has been restored
        if (trigger == TRIGGER_COLD_START || trigger == TRIGGER_COLD_START_RESTORE) {
            if (restoreTime == 0L) return
        }

        // Open intervals are closed first so the durations read below include time up to this
        // call.
        accumulatePlayTime()
        accumulateBgPlay()
        accumulateFloatPlay()
        accumulatePageTime()

        // A positive duration from the player wins; null or a value of zero or less falls back to
        // the accumulated playDuration.
        val playDurationMs = playerDuration?.takeIf { it > 0 } ?: playDuration
        val coldStart = trigger == TRIGGER_COLD_START || trigger == TRIGGER_COLD_START_RESTORE
        // Delay runs from restore for cold starts and from creation otherwise, clamped at 0;
        // restoreTime 1000 and readyTime 1500 give 500, and readyTime 0 gives 0.
        val playDelay = if (coldStart) {
            if (restoreTime > 0) readyTime.minus(restoreTime).coerceAtLeast(0L) else 0L
        } else {
            if (readyTime > 0) readyTime.minus(createTime).coerceAtLeast(0L) else 0L
        }
        // A durationFallback of 0 means the item's own duration is used.
        val rateDuration = if (durationFallback == 0L) item.duration else durationFallback
        val completeRate = if (complete) {
            1f
        } else if (rateDuration > 0) {
            (playedTime.toFloat() / rateDuration.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }
        // Nonzero progress under 1% is raised to 1 so it does not truncate to 0: playedTime 300 of
        // 120000 gives 0.25, sent as 1; 30000 of 120000 gives 25.
        val playCompletePercent = (completeRate * 100f).let { if (it > 0f && it < 1f) 1f else it }

        val params = HashMap<String, String?>()
        params["subject_id"] = item.subjectId ?: ""
        params["resource_id"] = item.resourceId ?: ""
        params["subject_type"] = item.subjectType.toString()
        params["page_from"] = AnalyticsReporter.lastPageName
        params["url"] = item.uri
        params["resource_size"] = item.fileSize ?: ""
        params["seasons"] = ""
        params["episode"] = item.ep?.toString() ?: ""
        params["uploader_id"] = uploaderIdOf(subject)
        // uploader_type is "me" only when a non-blank uploader id equals the current user's id.
        params["uploader_type"] = run {
            val uploaderId = uploaderIdOf(subject).trim()
            if (uploaderId.isEmpty()) {
                "others"
            } else {
                val userId = userLazy.value?.getUserInfo()?.userId
                if (uploaderId == userId) "me" else "others"
            }
        }
        // Subject ops are used unless they are null or empty, then item ops, then an empty string.
        params["ops"] = subject?.ops?.ifEmpty { item.ops } ?: item.ops ?: ""
        params["preload_type"] = preloadType
        // Dual-player takes precedence over warmup when both are enabled.
        val preloadStrategy = when {
            RadioPreloadConfig.isDualPlayerEnable() -> 2
            RadioPreloadConfig.isWarmupEnable() -> 1
            else -> 0
        }
        params["preload_strategy"] = preloadStrategy.toString()
        params["task_id"] = taskId
        params["session_id_ex"] = sessionId ?: taskId
        params["play_trigger"] = trigger ?: ""
        params["is_start"] = if (started) "1" else "0"
        if (trackPageLoad) {
            params["page_load_time"] = createTime.minus(loadStartTime).coerceAtLeast(0L).toString()
        }
        if (pageTime > PAGE_TIME_NONE) {
            params["page_time"] = pageTime.toString()
        }
        params["delay_v"] = playDelay.toString()
        if (!started) {
            params["set_data_time"] = System.currentTimeMillis().minus(createTime).toString()
        }
        val finalTotalDuration = if (durationFallback == 0L) item.duration else durationFallback
        params["total_duration"] = finalTotalDuration.toString()
        params["play_duration"] = playDurationMs.toString()
        params["play_complete"] = playCompletePercent.toLong().toString()
        params["complete"] = if (complete) "1" else "0"
        params["buffer_time"] = bufferTime.toString()
        params["buffer_count"] = bufferCount.toString()
        params["seek_count"] = seekCount.toString()
        params["pause_count"] = pauseCount.toString()
        // error_from records the caller's source when playback produced no duration and no player
        // error code.
        if (playerErrorCode.isEmpty() && playDurationMs == 0L) {
            params["error_from"] = source
        }
        params["audio_bitrate"] = audioBitrate.toString()
        params["video_bitrate"] = ""
        if (playerErrorCode.isNotEmpty()) {
            params["player_error_code"] = playerErrorCode
        }
        params["error_player"] = "1"
        if (errorMessage.isNotEmpty()) {
            params["error_message"] = errorMessage
        }
        if (started && playerErrorCode.isEmpty() && playDurationMs == 0L && source.isNotEmpty()) {
            params["error_from"] = source
        }
        // Background time is capped at the play duration and floating time at what remains, so
        // together they never exceed it: play 60000, bg 45000 and float 30000 give bg 45000 and
        // float 15000.
        val bgLimit = playDurationMs
        val cappedBgPlayDuration = bgPlayDuration.coerceIn(0L, bgLimit)
        val floatLimit = bgLimit - cappedBgPlayDuration
        params["float_play_duration"] = floatPlayDuration.coerceIn(0L, floatLimit).toString()
        params["in_bg_play_duration"] = cappedBgPlayDuration.toString()

        // A failure in this secondary report is only logged, so the main event below is still
        // sent.
        runCatching {
            MediaUtils.reportAudioPlayEnd(
                item.subjectId ?: "",
                item.subjectType.toString(),
                preloadType,
                preloadStrategy,
                playDelay,
                started,
                finalTotalDuration,
                params["error_from"],
                params["player_error_code"],
                bufferTime,
                bufferCount,
                playDurationMs,
            )
        }.onFailure {
            AppLogUtils.logDebugIfEnabled(TAG, "firebase audio_play_end failed: ${it.message}", false)
        }

        AppLogUtils.logDebugArgs(TAG, arrayOf("reportPlay $params"), false)
        AnalyticsReporter.reportEvent("/home/content_player", "play", params)
    }

    /**
     * Works like the other accumulators, but treats the -1 sentinel as 0 before adding.
     */
    fun accumulatePageTime() {
        val start = pageStartTime
        if (start <= 0L) return
        val delta = System.currentTimeMillis() - start
        if (delta > 0) {
            pageTime = pageTime.coerceAtLeast(0L) + delta
        }
        pageStartTime = 0L
    }

    /**
     * Adds the open play interval to playDuration; unlike the other accumulators, it does not
     * filter out a negative delta.
     */
    fun accumulatePlayTime() {
        if (playStartTime > 0) {
            playDuration += System.currentTimeMillis() - playStartTime
            playStartTime = 0
        }
    }

    /**
     * Prefers the subject uploader's id when it is non-empty, then the item's id, then an empty
     * string.
     */
    fun uploaderIdOf(subject: PlayerSubject?): String =
        subject?.uploader?.uploaderId?.ifEmpty { null } ?: item.uploaderId ?: ""

    companion object {
        private const val TAG = "FM/AudioPlaySession"
        private const val TRIGGER_COLD_START = "trigger_cold_start"
        private const val TRIGGER_COLD_START_RESTORE = "trigger_cold_start_restore"
        const val PAGE_TIME_NONE: Long = -1L
    }
}
