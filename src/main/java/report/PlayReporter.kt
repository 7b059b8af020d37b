package report

import androidx.work.BackoffPolicy
import app.analytics4.AnalyticsReporter

/**
 * Reports of the radio schedule rows (exposure and play/pause clicks on "/radio/schedule"), and two
 * small calculations its callers share: the next run time of a queued task and the packing of a
 * width and height into one value.
 */
object PlayReporter {
    private const val PAGE = "/radio/schedule"

    /** A row came into view. */
    @JvmStatic
    fun reportExposure(id: String, vid: String, playType: String, ops: String?, programId: String?) {
        AnalyticsReporter.reportBrowse(
            PAGE, mapOf(
                "id" to id,
                "vid" to vid,
                "play_type" to playType,
                "ops" to ops,
                "program_id" to programId
            )
        )
    }

    /** A row's play, replay or pause was tapped; position is the row's index. */
    @JvmStatic
    fun reportClick(
        id: String, vid: String, playType: String, position: Int, action: String, ops: String?, programId: String?
    ) {
        AnalyticsReporter.reportClick(
            PAGE, mapOf(
                "id" to id,
                "vid" to vid,
                "play_type" to playType,
                "position" to position.toString(),
                "module_name" to action,
                "ops" to ops,
                "program_id" to programId
            )
        )
    }

    /** Width in the high 32 bits, height in the low 32 bits. */
    @JvmStatic
    fun combine(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)

    /**
     * When a queued task runs next (epoch ms). A retried task waits its backoff (linear: delay times
     * attempts, exponential: delay doubled per attempt, capped at five hours) after the last run; a
     * periodic task runs one interval after the last run (the first period after the initial delay
     * and the part of the interval outside the flex window); a one-off task runs after its initial
     * delay. An override time, when set, wins for a periodic task.
     */
    @JvmStatic
    fun calculateNextRunTime(
        isBackedOff: Boolean,
        runAttemptCount: Int,
        backoffPolicy: BackoffPolicy,
        backoffDelayDuration: Long,
        lastEnqueueTime: Long,
        periodCount: Int,
        isPeriodic: Boolean,
        initialDelay: Long,
        flexDuration: Long,
        intervalDuration: Long,
        nextScheduleTimeOverride: Long,
    ): Long {
        if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
            return if (periodCount == 0) nextScheduleTimeOverride
            else maxOf(nextScheduleTimeOverride, lastEnqueueTime + MIN_PERIODIC_INTERVAL)
        }
        if (isBackedOff) {
            val delay = if (backoffPolicy == BackoffPolicy.LINEAR) backoffDelayDuration * runAttemptCount
            else (backoffDelayDuration.toFloat() * Math.scalb(1f, runAttemptCount - 1)).toLong()
            return lastEnqueueTime + minOf(MAX_BACKOFF, delay)
        }
        if (isPeriodic) {
            var schedule = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + intervalDuration
            if (flexDuration != intervalDuration && periodCount == 0) {
                schedule += intervalDuration - flexDuration
            }
            return schedule
        }
        return if (lastEnqueueTime == -1L) Long.MAX_VALUE else lastEnqueueTime + initialDelay
    }

    private const val MAX_BACKOFF = 5 * 60 * 60 * 1000L
    private const val MIN_PERIODIC_INTERVAL = 15 * 60 * 1000L
}
