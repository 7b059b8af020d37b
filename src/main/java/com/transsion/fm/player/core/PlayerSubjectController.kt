package com.transsion.fm.player.core

import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.ad.AudioPlayerAdManager
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.UploaderType
import com.transsion.fm.player.AudioPlayerDelegateFactory
import com.transsion.fm.player.utils.SubjectFieldChecker
import com.transsion.fm.player.viewcard.PlayerPageViewManager
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import com.transsion.subtitle_download.task.TaskHelper
import app.analytics4.AnalyticsReporter
import app.registry.Registry
import app.support.AppLogUtils
import app.util2.AppHelper
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerSubjectController(
    private val playerViewModel: AudioPlayerViewModel
) {
    companion object {
        /**
         * Acts only when both subjects share a non-empty id. It copies the old first radio's
         * current program into the new first radio if the new one has none, so a refresh without a
         * program keeps the shown program.
         */
        private fun mergeRadioProgram(newSubject: PlayerSubject, oldSubject: PlayerSubject?) {
            val newSubjectId = newSubject.subjectId
            val oldSubjectId = oldSubject?.subjectId
            if (newSubjectId.isNullOrEmpty() || newSubjectId != oldSubjectId) return

            val newRadio = newSubject.resources?.radioList?.firstOrNull()
            val oldRadio = oldSubject?.resources?.radioList?.firstOrNull()
            val oldProgram = oldRadio?.currentProgram ?: return
            if (newRadio?.currentProgram == null && newRadio != null) {
                newRadio.currentProgram = oldProgram
            }
        }

        private fun reportSubjectBrowse(subject: PlayerSubject?, oldSubjectId: String?) {
            val subjectId = subject?.subjectId.orEmpty()
            // An empty or unchanged id, or a null type, is not reported.
            if (subjectId.isEmpty() || subjectId == oldSubjectId) return
            val subjectType = subject?.subjectType ?: return

            val map = HashMap<String, String>().apply {
                put("subject_id", subject.subjectId.orEmpty())
                put("subject_type", subjectType.toString())
                // The app-wide ops value takes precedence, and the subject's own is the fallback.
                put("ops", AppHelper.ops.ifEmpty { subject.ops.orEmpty() })
                put("uploader_id", AppHelper.uploaderId)
                put("uploader_type", AppHelper.uploaderType)
            }
            AppLogUtils.logError("PlayerReport", "reportBrowseOnShow map: $map", false)
            val from = AnalyticsReporter.lastPageName
            AnalyticsReporter.reportBrowse("/home/content_player", map)
        }

    }

    internal var currentSubject: PlayerSubject? = null
    internal var subjectList: List<PlayerSubject> = emptyList()
    private var lastStateKey: String? = null
    private var lastSubjectListKey: String? = null

    private var pendingFlag: Boolean = false
    private val progressLoader by lazy { PlayProgressLoader() }
    private var pendingPlaying: Boolean? = null
    private var pendingBuffering: Boolean? = null
    private var pendingLoading: Boolean? = null
    internal var indexHint: Int? = null
    internal var pageViewManager: PlayerPageViewManager? = null
        set(value) {
            field = value
            if (value == null) return
            pendingSubject?.let { pendingSubject = null; preloadSubject(it) }
            val fields = pendingMissingFields ?: return
            val missingSubject = pendingMissingSubject
            pendingMissingSubject = null
            pendingMissingFields = null
            applyMissingFields(missingSubject, fields)
        }
    internal var onSubjectChanged: AudioPlayerDelegateFactory? = null

    private var pendingSubject: PlayerSubject? = null

    private var pendingMissingSubject: PlayerSubject? = null
    private var pendingMissingFields: Set<SubjectFieldChecker.MissingField>? = null

    /**
     * SupervisorJob keeps one failed preload from cancelling the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The history store the preload reads saved progress from; null when none is registered. */
    internal val historyServiceLazy = lazy { ads.util.ServiceLocator.get(app.registry3.HistoryService::class.java) }
    private var job: Job? = null
    internal val playerListener = PlayerEventListener(this)

    private var lastProgress: Long? = null

    private var pendingProgress: Long? = null

    private var lastSubject: PlayerSubject? = null

    private var updatePending: Boolean = false

    var visibleIndex: Int? = null
    private var pageItemData: PageItemData? = null

    /** The page that setVisibleItem last showed, replayed onto a page view that becomes current. */
    val visibleItem: PageItemData?
        get() = pageItemData

    /** The current page's view: the same as pageViewManager. */
    var currentViewManager: PlayerPageViewManager?
        get() = pageViewManager
        set(value) {
            pageViewManager = value
        }

    /** The last play-control state sent to the page view, replayed onto a newly current page. */
    var controlState: Int? = null

    /** Set once the playback controller is ready (AudioPlaybackController's ready callback). */
    var ready: Boolean = false

    /** The subject the player listener reports on: the current one. */
    val subject: PlayerSubject?
        get() = currentSubject

    /** True from a new data source until its prepare starts playback once. */
    var pendingAutoPlay: Boolean = false

    /** The retry countdown after a radio fails to play; replaced on each failure. */
    var countdownJob: Job? = null

    // Updates that arrive while no page view is current; PageChangeHandler replays them onto the
    // page view that becomes current, then clears them.
    var pendingSoundId: String? = null
    var pendingLoadSoundId: String? = null
    var pendingSoundIds: List<String>? = null
    var pendingToolbarSubject: PlayerSubject? = null

    /** Suppresses one replay of the current subject onto a newly current page. */
    var ignoreCurrent: Boolean = false
    var infiniteNavigation: Boolean? = null
    var hasPrevOverride: Boolean? = null
    var hasNextOverride: Boolean? = null

    /** The last progress the player reported for the current subject, replayed onto a new page. */
    var progressPosition: Long? = null
    var progressDuration: Long? = null

    /** A new data source was set: the page shows loading and the next prepare starts playback. */
    fun prepareSource() {
        pendingAutoPlay = true
        setPlayState(2)
    }

    /** Sends the play-control state (1 playing, 2 loading, 3 paused) to the page view and keeps it for replay. */
    fun setPlayState(state: Int) {
        controlState = state
        pageViewManager?.updatePlayerControlState(state)
    }

    /** Waits out the countdown of a radio that failed to play, then moves on to the queue's next item. */
    suspend fun autoPlayCountdown() {
        PlayErrorRetry().retry()
        countdownJob = null
    }

    fun updateCover(subject: PlayerSubject?) {
        pageViewManager?.updateCover(subject)
    }

    /** True while the screen was opened with the whole subject as JSON (not only its id). */
    var subjectJsonMode: Boolean = false

    /** A subject handed in as JSON becomes the current one. */
    fun bindSubjectJson(subject: PlayerSubject) = setCurrentSubject(subject)

    /** Pushes a newer copy of the subject to the page. */
    fun refreshSubject(subject: PlayerSubject) = updateSubject(subject)

    /** An unloaded page shows its subject as a preload until its data arrives. */
    fun bindSubject(subject: PlayerSubject) = preloadSubject(subject)

    /** A loaded page shows its subject as the current one. */
    fun showLoadingSubject(subject: PlayerSubject) = updateSubject(subject)

    /** Shows the subject with this id from the current list on the page view. */
    fun applySoundId(soundId: String) {
        val subject = subjectList.firstOrNull { it.subjectId == soundId } ?: return
        pageViewManager?.updatePlayerSubject(subject)
    }

    /** Shows the loaded sounds (by id, in the list's order) and then the sound with [soundId]. */
    fun applyPendingLoad(soundId: String, soundIds: List<String>) {
        val loaded = subjectList.filter { it.subjectId in soundIds }
        if (loaded.isNotEmpty()) pageViewManager?.updatePlayerSubjectList(loaded)
        applySoundId(soundId)
    }

    init {
        val unused = UploaderType.OTHERS.value
        GlobalAudioPlayer.setPlayerListener(playerListener)
    }

    private fun cancelAndNotify() {
        job?.cancel()
        job = null
        Registry.callback?.let {
            TaskHelper.toaster!!.apply {
                // Removing first keeps at most one message 2 queued.
                removeMessages(2)
                sendEmptyMessage(2)
            }
        }
    }

    internal fun preloadSubject(subject: PlayerSubject) {
        // Without a manager only the latest subject is kept, and the earlier one is overwritten.
        val manager = pageViewManager ?: run {
            pendingSubject = subject
            return
        }
        manager.preload(subject)
        val subjectId = subject.subjectId.orEmpty()
        if (subjectId.isEmpty()) return

        // Seconds are converted to ms, so 90 becomes 90000. A null or non-positive duration gives
        // 0.
        val durationMs = subject.duration?.takeIf { it > 0 }?.times(1000) ?: 0L
        val cachedProgress = LongValueCache.getLong(subjectId)

        if (cachedProgress != null) {
            subject.progress = cachedProgress
            if (currentSubject?.subjectId == subjectId) {
                manager.updatePlayerProgress(cachedProgress, durationMs)
            }
        } else {
            // The bar is reset to 0 at once, and the stored progress is loaded off the main
            // thread.
            if (currentSubject?.subjectId == subjectId) {
                manager.updatePlayerProgress(0L, durationMs)
            }
            scope.launch {
                applyPreloadProgress(subjectId, subject, manager, durationMs)
            }
        }
    }

    @JvmName("mergeCurrentSubject")
    internal fun setCurrentSubject(newSubject: PlayerSubject?) {
        if (newSubject == null) return
        val oldSubjectId = currentSubject?.subjectId
        // The merge must run before currentSubject is replaced because it reads the old subject.
        mergeRadioProgram(newSubject, currentSubject)
        currentSubject = newSubject
        reportSubjectBrowse(newSubject, oldSubjectId)
    }

    internal fun applyMissingFields(subject: PlayerSubject?, missingFields: Set<SubjectFieldChecker.MissingField>) {
        val manager = pageViewManager
        // As with preloading, only the last pending call is kept until a manager exists.
        if (manager == null) {
            pendingMissingSubject = subject
            pendingMissingFields = missingFields
            return
        }
        missingFields.forEach { field ->
            when (field) {
                SubjectFieldChecker.MissingField.COVER -> manager.updateCover(subject)
                SubjectFieldChecker.MissingField.TITLE -> manager.updateTitle(subject)
                SubjectFieldChecker.MissingField.FAVORITE -> manager.updateFavorite(subject)
                // A missing resource needs no page update.
                SubjectFieldChecker.MissingField.RESOURCE -> Unit
            }
        }
    }

    private suspend fun applyPreloadProgress(
        subjectId: String,
        subject: PlayerSubject,
        manager: PlayerPageViewManager,
        durationMs: Long
    ) {
        // A null result leaves the subject's progress untouched.
        val progress = progressLoader.loadProgress(subjectId) ?: return
        withContext(Dispatchers.Main) {
            subject.progress = progress
            // The check is repeated because the current subject may have changed while loading.
            if (currentSubject?.subjectId == subjectId) {
                manager.updatePlayerProgress(progress, durationMs)
            }
        }
    }

    internal fun updateSubject(subject: PlayerSubject) {
        updatePending = false
        val oldSubjectId = currentSubject?.subjectId
        val newSubjectId = subject.subjectId
        mergeRadioProgram(subject, currentSubject)
        // The key covers only what the page shows: id, download status, task, favourite, title,
        // cover, episode (-1 when absent) and the first radio's current program. Any other field
        // change does not refresh the page.
        val stateKeyBuilder = StringBuilder()
            .append(newSubjectId).append('|')
            .append(subject.downloadStatus?.name.orEmpty()).append('|')
            .append(subject.taskId).append('|')
            .append(subject.favInfo?.hasFavorite ?: false).append('|')
            .append(subject.title.orEmpty()).append('|')
            .append(subject.cover?.url.orEmpty()).append('|')
            .append(subject.belongToAlbum?.ep ?: -1)

        val radioCurrent = subject.resources?.radioList
            ?.firstOrNull()
            ?.currentProgram

        stateKeyBuilder
            .append('|')
            .append(radioCurrent?.programId.orEmpty()).append('|')
            .append(radioCurrent?.startTime ?: 0L).append('|')
            .append(radioCurrent?.endTime ?: 0L)

        // Skip the page refresh when nothing shown for the subject has changed.
        val stateKey = stateKeyBuilder.toString()
        // With an unchanged key the newer object is still stored, but there is no page update, no
        // onSubjectChanged call and no browse report.
        if (lastStateKey == stateKey) {
            currentSubject = subject
            return
        }
        lastStateKey = stateKey

        // On a subject switch, progress is reset to 0 before the new subject is pushed, so the old
        // subject's position is never shown against the new one.
        val subjectChanged = oldSubjectId != newSubjectId
        if (subjectChanged) {
            lastProgress = 0L
            pendingProgress = null
            pageViewManager?.updatePlayerProgress(0L, 0L)
        }
        currentSubject = subject
        pageViewManager?.updatePlayerSubject(subject)
        onSubjectChanged?.invoke()

        reportSubjectBrowse(subject, oldSubjectId)
    }

    internal fun updateSubjectList(subjectList: List<PlayerSubject>) {
        // The key holds only ids and download statuses, for example "a:X|b:|". An empty list gives
        // "", which still differs from the initial null.
        val subjectListKey = buildString {
            subjectList.forEach { subject ->
                append(subject.subjectId.orEmpty())
                    .append(':')
                    .append(subject.downloadStatus?.name.orEmpty())
                    .append('|')
            }
        }
        if (lastSubjectListKey == subjectListKey) {
            this.subjectList = subjectList
            return
        }
        lastSubjectListKey = subjectListKey
        this.subjectList = subjectList
        pageViewManager?.updatePlayerSubjectList(subjectList.toMutableList())
        onSubjectChanged?.invoke()
    }

    @JvmName("updateSubjectListOf")
    internal fun setSubjectList(subjectList: List<PlayerSubject>) = updateSubjectList(subjectList)

    internal fun setVisibleItem(index: Int, pageItem: PageItemData) {
        // The same index and identity tag means no change.
        if (visibleIndex == index && pageItemData?.identityTag() == pageItem.identityTag()) {
            return
        }
        visibleIndex = index
        // The previously visible item is marked hidden before it is replaced.
        pageItemData?.let { AudioPlayerAdManager.markHidden(it.identityTag()) }
        pageItemData = pageItem
        pageViewManager?.updateWhenVisible(index, pageItem)
    }

}
