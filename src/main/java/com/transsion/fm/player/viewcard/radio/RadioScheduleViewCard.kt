/*
 * A card that shows the radio program now on air for the first radio of the current player
 * subject. It shows the title and a description, or the next program's title in the last five
 * minutes, and hides itself when no program covers the current time. Every path runs through
 * updateCurrentProgram: view creation, visibility updates, subject changes, finished coroutines
 * and the delayed Runnables posted on this view all call it again. When no program is on air, it
 * promotes a cached next program or fetches the timetable on the IO dispatcher, writes the result
 * back into the radio and calls itself again. Program keys and busy flags are shared between these
 * paths, so a coroutine whose program has changed drops its result.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.CurrentProgram
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.RadioTimetableProgram
import com.transsion.fm.appplayer.model.RadioTimetableSchedule
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.PlayerApi
import com.transsion.fm.player.api.getRecentTimetable
import com.transsion.fm.player.viewcard.BaseViewCard
import config.CategoryConstants
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ServiceGenerator
import radio.RadioPlayer
import app.util2.AppHelper

class RadioScheduleViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attrs, defStyleAttr) {

    /**
     * Returned by getLayoutResId, so the base card inflates this layout before the lazy view
     * lookups below are first read.
     */
    private val layoutResId = R.layout.player_view_schedule_radio
    private val actionView by lazy { findViewById<View>(R.id.action_schedule) }
    private val titleView by lazy { findViewById<TextView>(R.id.tv_schedule_title) }
    private val descriptionView by lazy { findViewById<TextView>(R.id.tv_schedule_description) }

    /**
     * Built on first use, on whichever thread first reads it; both fetches read it inside the IO
     * context.
     */
    private val scheduleApi by lazy {
        ServiceGenerator.getInstance().createService(PlayerApi::class.java)
    }

    /**
     * True while a timetable refresh coroutine runs, so at most one refresh is in flight; every
     * path out of that coroutine sets it back to false.
     */
    private var refreshingCurrentProgram = false
    /**
     * Same guard for the next-program lookup made in the last five minutes of a program.
     */
    private var fetchingNextProgram = false
    /**
     * Key from programKeyOf for the program last handled; a change resets the cache and timers,
     * and coroutines compare it to spot stale results.
     */
    private var currentProgramKey: String? = null
    /**
     * Key of the program whose next program has been looked up; when it equals currentProgramKey,
     * the five-minute fetch is not repeated.
     */
    private var fetchedProgramKey: String? = null
    /**
     * The three Runnables are kept so they can be removed before reposting and on detach; each one
     * only calls updateCurrentProgram.
     */
    private var startTask: Runnable? = null
    private var preEndTask: Runnable? = null
    private var endTask: Runnable? = null
    /**
     * Null until the first call to setScheduleVisible, so that first call always applies the
     * visibility and notifies the listener.
     */
    private var lastVisible: Boolean? = null
    /**
     * Cached upcoming timetable entry, promoted to current once its start time passes.
     */
    private var nextProgram: RadioTimetableProgram? = null
    private var scheduleVisibilityListener: ((Boolean) -> Unit)? = null

    /**
     * Called from setScheduleVisible, and only when the shown state actually changes.
     */
    fun setOnScheduleVisibilityChanged(listener: ((Boolean) -> Unit)?) {
        scheduleVisibilityListener = listener
    }

    override fun getLayoutResId(): Int = layoutResId

    /**
     * A click on the whole card or on the action view sends the same report.
     */
    override fun onViewCreated() {
        setOnClickListener(object: OnClickListener {
            override fun onClick(v: View) {
                reportScheduleExposure()
            }
        })
        actionView.setOnClickListener {
            reportScheduleExposure()
        }
        updateCurrentProgram()
    }

    /**
     * The index and data are ignored; the card reads everything from the player subject.
     */
    override fun updateWhenVisible(index: Int, data: PageItemData) {
        updateCurrentProgram()
    }

    /**
     * Removes pending callbacks so no refresh runs on a detached view.
     */
    override fun onDetachedFromWindow() {
        cancelPreEndTask()
        cancelEndTask()
        cancelStartTask()
        super.onDetachedFromWindow()
    }

    /**
     * Decides whether a program covers now. If none does, it tries the cached next program, starts
     * a refresh and hides the card. Otherwise it fills the views and posts timers for five minutes
     * before the end and for the end itself.
     */
    private fun updateCurrentProgram() {
        val radio = subject?.resources?.radioList?.firstOrNull()
        val currentProgram = radio?.currentProgram
        val subjectId = subject?.subjectId
        val nowKey = programKeyOf(currentProgram)
        // A new program resets the next-program cache, the fetch state and all timers. A repeated
        // call for the same program keeps them.
        if (currentProgram != null && nowKey != currentProgramKey) {
            currentProgramKey = nowKey
            nextProgram = null
            fetchedProgramKey = null
            fetchingNextProgram = false
            cancelPreEndTask()
            cancelEndTask()
            cancelStartTask()
        } else if (currentProgram == null) {
            cancelPreEndTask()
            cancelEndTask()
            cancelStartTask()
        }

        val now = System.currentTimeMillis()
        // Program times are epoch seconds; these are milliseconds. For example, startTime 100
        // gives 100000.
        val startMs = currentProgram?.startTime?.times(1000L)
        val endMs = currentProgram?.endTime?.times(1000L)

        var hasValidTimes = false
        if (currentProgram != null) {
            val resolvedStartMs = currentProgram.startTime?.times(1000L)
            val resolvedEndMs = currentProgram.endTime?.times(1000L)
            val resolvedNow = System.currentTimeMillis()
            // Both bounds are inclusive. A missing start or end time counts as no valid program.
            if (resolvedStartMs != null && resolvedEndMs != null && resolvedStartMs <= resolvedNow && resolvedNow <= resolvedEndMs) {
                hasValidTimes = true
            }
        }

        if (!hasValidTimes) {
            val cachedUpcoming = nextProgram
            var cachedStartPosted = false
            if (radio != null && cachedUpcoming != null) {
                val cachedStartMs = parseTimeToMillis(cachedUpcoming.startTime)
                if (cachedStartMs != null) {
                    val cachedEndMs = parseTimeToMillis(cachedUpcoming.endTime)
                    val currentEndMs = endMs
                    // The cached program is used only after the current one has ended, or when
                    // there is no end time. Example: current end 200000 ms, cached start 200000,
                    // now 200500; the cache is in its window and is promoted.
                    val canUseCachedNow = currentEndMs == null || now >= currentEndMs
                    val cachedInWindow = cachedStartMs <= now && now <= (cachedEndMs ?: Long.MAX_VALUE)
                    if (canUseCachedNow && cachedInWindow) {
                        val selected = toCurrentProgram(cachedUpcoming, radio, currentProgram)
                        if (selected != null) {
                            // Writes the promoted program into the radio and recurses. The new key
                            // resets state, and its window covers now, so the second pass reaches
                            // the display branch.
                            radio.currentProgram = selected
                            updateCurrentProgram()
                            return
                        }
                    } else if (canUseCachedNow && now < cachedStartMs) {
                        postStartTask(now, cachedStartMs)
                        cachedStartPosted = true
                    }
                }
            }
            // Records that a start timer is wanted, so the cancelStartTask call further down
            // leaves it in place.
            val hasUpcomingStart = (startMs != null && now < startMs) || cachedStartPosted
            if (startMs != null && now < startMs) {
                postStartTask(now, startMs)
            }

            // Refreshes only with a subject id and when no refresh is already running.
            if (!subjectId.isNullOrBlank() && !refreshingCurrentProgram) {
                refreshingCurrentProgram = true
                // Subject and key are captured so the result can be checked against the state at
                // the time it returns.
                val requestSubjectId = subjectId
                val requestProgramKey = currentProgramKey
                scope.launch {
                    val updatedProgram = try {
                        withContext(Dispatchers.IO) {
                            // Falls back to the default category when none is set, before the
                            // request needs it.
                            if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                                CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
                            }
                            val dto = scheduleApi.getRecentTimetable(CategoryConstants.categoryId, subjectId)
                            // Only code "0" counts as success; any other code produces null, the
                            // same as a failure.
                            if (dto.code != "0") {
                                null
                            } else {
                                val schedules = dto.data?.schedules?.filterNotNull()
                                // Note that now was captured before launch, so matching uses the
                                // time the refresh started.
                                val matchedProgram = resolveCurrentProgram(schedules, now)
                                val resolvedCurrent = matchedProgram?.let { toCurrentProgram(it, radio, currentProgram) }
                                val matchedEndMs = matchedProgram?.endTime?.let { endTime ->
                                    parseTimeToMillis(endTime)
                                }
                                // After a matched program, the next one is looked up on the same
                                // calendar day as its end. Without a match, it is the earliest
                                // program starting from now.
                                val upcoming = if (matchedEndMs != null) {
                                    resolveNextProgram(schedules, matchedEndMs)
                                } else {
                                    resolveUpcomingProgram(schedules, now)
                                }
                                val radioId = dto.data?.radio?.radioId
                                ProgramRefreshResult(
                                    currentProgram = resolvedCurrent,
                                    nextProgram = upcoming,
                                    radioId = radioId
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Any thrown error gives null, which leaves the cache untouched further
                        // down.
                        null
                    }

                    // Drops the result if the subject or the program changed while the request
                    // ran.
                    if (requestSubjectId != subject?.subjectId || requestProgramKey != currentProgramKey) {
                        refreshingCurrentProgram = false
                        return@launch
                    }

                    // The returned radio id is used only to fill a radio that has none.
                    updatedProgram?.radioId?.takeIf { it.isNotBlank() }?.let { resolvedRadioId ->
                        if (radio?.radioId.isNullOrBlank()) {
                            radio?.radioId = resolvedRadioId
                        }
                    }

                    val resolvedCurrent = updatedProgram?.currentProgram
                    val resolvedNext = updatedProgram?.nextProgram
                    if (resolvedCurrent != null) {
                        radio?.currentProgram = resolvedCurrent
                        // The subject that now carries the refreshed program is passed to
                        // AudioDataPool.
                        subject?.let { AudioDataPool.updateSound(it) }
                        if (resolvedNext != null) {
                            nextProgram = resolvedNext
                            // Marks the next program as fetched for the new current program, so
                            // the five-minute fetch is skipped for it.
                            fetchedProgramKey = programKeyOf(resolvedCurrent)
                        } else {
                            nextProgram = null
                            fetchedProgramKey = null
                        }
                    } else if (resolvedNext != null) {
                        nextProgram = resolvedNext
                        fetchedProgramKey = null
                    } else if (updatedProgram != null) {
                        nextProgram = null
                        fetchedProgramKey = null
                    }
                    refreshingCurrentProgram = false
                    // Nothing is on air but a next program is known, so a timer is posted for its
                    // start; postStartTask ignores start times already past.
                    if (resolvedCurrent == null && nextProgram != null) {
                        parseTimeToMillis(nextProgram?.startTime)?.let { resolvedStartMs ->
                            postStartTask(System.currentTimeMillis(), resolvedStartMs)
                        }
                    }
                    // Re-enters to show the program now stored in the radio.
                    if (resolvedCurrent != null) {
                        updateCurrentProgram()
                    }
                }
            }
            // Hidden state needs no end timers. The start timer survives only if one was posted
            // above.
            cancelPreEndTask()
            cancelEndTask()
            if (!hasUpcomingStart) {
                cancelStartTask()
            }
            setScheduleVisible(false)
            return
        }

        setScheduleVisible(true)
        val title = currentProgram?.title?.trim().orEmpty()
        titleView.text = title
        titleView.isVisible = title.isNotBlank()
        // The description depends on the time left. Example: end 1000000 ms, now 760000; remaining
        // 240000 lies in 0..300000, so the next program is looked up and shown.
        val description = currentProgram?.endTime?.times(1000L)?.let { endMs ->
            val remaining = endMs - now
            if (remaining in 0..FIVE_MINUTES_MS) {
                if (fetchedProgramKey != currentProgramKey && !fetchingNextProgram) {
                    val requestSubjectId = subjectId
                    // Without a subject id no request is possible, so the program is marked as
                    // fetched to stop repeated attempts.
                    if (requestSubjectId.isNullOrBlank()) {
                        fetchedProgramKey = currentProgramKey
                        fetchingNextProgram = false
                    } else {
                    fetchingNextProgram = true
                    val requestProgramKey = currentProgramKey
                    scope.launch {
                        val nextPayload = try {
                            withContext(Dispatchers.IO) {
                                if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                                    CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
                                }
                                val dto = scheduleApi.getRecentTimetable(CategoryConstants.categoryId, requestSubjectId)
                                if (dto.code != "0") {
                                    null
                                } else {
                                    val schedules = dto.data?.schedules?.filterNotNull()
                                    // The next program is the earliest one starting at or after
                                    // this program's end on the same day.
                                    resolveNextProgram(schedules, endMs)
                                }
                            }
                        } catch (e: Throwable) {
                            null
                        }
                        // Only the program key is checked here; the result is stored even when
                        // null, which falls back to the description.
                        if (requestProgramKey != currentProgramKey) {
                            fetchingNextProgram = false
                            return@launch
                        }
                        nextProgram = nextPayload
                        fetchedProgramKey = requestProgramKey
                        fetchingNextProgram = false
                        updateCurrentProgram()
                    }
                    }
                }
                val pending = nextProgram
                if (pending != null) {
                        val nextTitle = pending.title?.trim().orEmpty()
                        if (nextTitle.isBlank()) {
                            // A blank next title gives null, which hides the description view.
                            null
                        } else {
                        context.getString(R.string.player_schedule_next_time_range, nextTitle)
                    }
                } else {
                    // No next program is known yet, so the current program's own description is
                    // shown.
                    currentProgram?.description?.trim().orEmpty()
                }
            } else {
                currentProgram?.description?.trim().orEmpty()
            }
        }
        if (!description.isNullOrBlank()) {
            descriptionView.text = description
            // Selected state is set with the text; on a TextView this can let marquee scrolling
            // run.
            descriptionView.isSelected = true
            descriptionView.isVisible = true
        } else {
            descriptionView.text = ""
            descriptionView.isVisible = false
        }
        val preEndEndMs = currentProgram?.endTime?.times(1000L)
        preEndEndMs?.let { endMs ->
            val remaining = endMs - now
            // With five minutes or less left, the switch has already happened, so no pre-end timer
            // is needed.
            if (remaining <= FIVE_MINUTES_MS) {
                cancelPreEndTask()
            } else {
                // Example: 600000 ms left gives a 300000 ms delay, firing exactly when the last
                // five minutes begin.
                val delay = remaining - FIVE_MINUTES_MS
                if (delay > 0) {
                    cancelPreEndTask()
                    val task = Runnable { updateCurrentProgram() }
                    preEndTask = task
                    postDelayed(task, delay)
                }
            }
        }
        currentProgram?.endTime?.times(1000L)?.let { endMs ->
            val remaining = endMs - now
            // An end already past retries after one second, so the card soon re-evaluates and
            // hides or promotes.
            val delay = if (remaining > 0) remaining else 1000L
            cancelEndTask()
            val task = Runnable { updateCurrentProgram() }
            endTask = task
            postDelayed(task, delay)
        }
        val child = getChildAt(0) as? ViewGroup
        // If the card or its first child has not been measured yet, a layout pass is requested
        // after the content change.
        if (width == 0 || child?.width == 0) {
            child?.requestLayout()
            requestLayout()
        }
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        val oldSubject = this.subject
        super.updatePlayerSubject(subject)

        val currentSubject = this.subject ?: return
        val oldProgram = oldSubject?.resources?.radioList?.firstOrNull()?.currentProgram
        val newProgram = currentSubject.resources?.radioList?.firstOrNull()?.currentProgram
        val currentId = currentSubject.subjectId
        val previousId = oldSubject?.subjectId
        // The same subject arriving without a program keeps the old one, so the card does not hide
        // and refetch needlessly.
        if (!currentId.isNullOrEmpty()
            && currentId == previousId
            && newProgram == null
            && oldProgram != null
        ) {
            currentSubject.resources?.radioList?.firstOrNull()?.currentProgram = oldProgram
        }
        updateCurrentProgram()
    }

    private fun setScheduleVisible(visible: Boolean) {
        val isVisible = visibility == View.VISIBLE
        // Skips the work when both the remembered and the actual visibility already match.
        if (lastVisible == visible && isVisible == visible) {
            return
        }
        lastVisible = visible
        // A running animation is cancelled so it cannot override the visibility set next.
        animate().cancel()
        visibility = if (visible) View.VISIBLE else View.GONE
        scheduleVisibilityListener?.invoke(visible)
    }

    private fun cancelPreEndTask() {
        preEndTask?.let { removeCallbacks(it) }
        preEndTask = null
    }

    private fun cancelEndTask() {
        endTask?.let { removeCallbacks(it) }
        endTask = null
    }

    private fun cancelStartTask() {
        startTask?.let { removeCallbacks(it) }
        startTask = null
    }

    private fun postStartTask(now: Long, startMs: Long) {
        val delay = startMs - now
        // A start time now or already past is ignored, and an existing start timer is left as is.
        if (delay <= 0L) return
        cancelStartTask()
        val task = Runnable { updateCurrentProgram() }
        startTask = task
        postDelayed(task, delay)
    }

    private fun parseTimeToMillis(value: String?): Long? {
        // Trims the text, parses it as seconds and converts to milliseconds. Blank or non-numeric
        // text gives null.
        val trimmed = value?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        return trimmed.toLongOrNull()?.times(1000L)
    }

    private fun toCurrentProgram(
        apiProgram: RadioTimetableProgram,
        radio: Radio?,
        currentProgram: CurrentProgram?
    ): CurrentProgram? {
        // Timetable strings are parsed into seconds, the unit CurrentProgram holds. A bad start or
        // end drops the entry, and programId is always null.
        val startMs = apiProgram.startTime?.trim().orEmpty().toLongOrNull() ?: return null
        val endMs = apiProgram.endTime?.trim().orEmpty().toLongOrNull() ?: return null
        return CurrentProgram(
            radioId = radio?.radioId ?: currentProgram?.radioId,
            programId = null,
            title = apiProgram.title,
            description = apiProgram.description,
            startTime = startMs,
            endTime = endMs
        )
    }

    private fun resolveCurrentProgram(
        schedules: List<RadioTimetableSchedule>?,
        nowMs: Long
    ): RadioTimetableProgram? {
        if (schedules.isNullOrEmpty()) return null
        // Returns the first non-replay program, in list order, whose inclusive window contains
        // nowMs.
        schedules.forEach { schedule ->
            schedule.programs.orEmpty().filterNotNull().forEach { program ->
                if (!program.replay.isNullOrEmpty()) return@forEach
                val startMs = parseTimeToMillis(program.startTime) ?: return@forEach
                val endMs = parseTimeToMillis(program.endTime) ?: return@forEach
                if (startMs <= nowMs && nowMs <= endMs) {
                    return program
                }
            }
        }
        return null
    }

    private fun resolveNextProgram(
        schedules: List<RadioTimetableSchedule>?,
        endMs: Long
    ): RadioTimetableProgram? {
        if (schedules.isNullOrEmpty()) return null
        // Bounds the search to the local calendar day of endMs, from 00:00:00.000 to 23:59:59.999,
        // in the device time zone.
        val calendar = Calendar.getInstance().apply { timeInMillis = endMs }
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dayStart = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val dayEnd = calendar.timeInMillis

        return schedules.flatMap { it.programs.orEmpty().filterNotNull() }
            .filter { it.replay.isNullOrEmpty() }
            .mapNotNull { program ->
                val startMs = parseTimeToMillis(program.startTime) ?: return@mapNotNull null
                program to startMs
            }
            .filter { (_, startMs) -> startMs >= endMs && startMs in dayStart..dayEnd }
            .minByOrNull { (_, startMs) -> startMs }
            ?.first
    }

    private fun resolveUpcomingProgram(
        schedules: List<RadioTimetableSchedule>?,
        nowMs: Long
    ): RadioTimetableProgram? {
        if (schedules.isNullOrEmpty()) return null
        var selected: RadioTimetableProgram? = null
        // Tracks the earliest non-replay start at or after nowMs; on equal starts, the first in
        // list order wins.
        var selectedStart = Long.MAX_VALUE
        schedules.forEach { schedule ->
            schedule.programs.orEmpty().filterNotNull().forEach { program ->
                if (!program.replay.isNullOrEmpty()) return@forEach
                val startMs = parseTimeToMillis(program.startTime) ?: return@forEach
                if (startMs < nowMs) return@forEach
                if (startMs < selectedStart) {
                    selected = program
                    selectedStart = startMs
                }
            }
        }
        return selected
    }

    private fun programKeyOf(program: CurrentProgram?): String {
        // Null maps to "null". Missing fields become empty strings or 0, so programs differing
        // only in absent fields share a key.
        val p = program ?: return "null"
        return "${p.radioId.orEmpty()}|${p.programId.orEmpty()}|${p.startTime ?: 0L}|${p.endTime ?: 0L}"
    }

    private fun reportScheduleExposure() {
        // The click is always reported. The schedule report needs a subject id and a registered
        // RadioPlayer, and sends an empty radio id when none is known.
        AppHelper.reportClick(subject, "schedule")
        val radio = subject?.resources?.radioList?.firstOrNull()
        val subjectId = subject?.subjectId
        if (subjectId == null) return
        val radioPlayer = ServiceLocator.getService(RadioPlayer::class.java) ?: return
        val radioId = radio?.currentProgram?.radioId.orEmpty()
        val ops = subject?.ops
        radioPlayer.reportSchedule(subjectId, radioId, ops, "/home/content_player")
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms, the window for showing the next program and the lead time of
         * the pre-end timer.
         */
        @Deprecated("")
        private const val FIVE_MINUTES_MS = 5 * 60 * 1000L
    }
}
