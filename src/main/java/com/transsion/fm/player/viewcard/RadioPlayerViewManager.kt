/*
 * Builds a radio player page from one inflated layout holding eleven view cards, and passes each
 * player update on to those cards. Updates for the subject, subject list, current page and
 * business source are skipped when their value or string summary matches the last one delivered,
 * so repeats never reach the cards. Several updates wait through runWhenLaidOut until the view has
 * finished layout. A callback set in init keeps the title card's margins in step with the schedule
 * card's visibility. The companion functions push a playlist or album info to the cards at once,
 * with no repeat check and no wait for layout.
 */
package com.transsion.fm.player.viewcard

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.widgets.R.dimen
import com.transsion.fm.player.R
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.viewcard.radio.RadioAlbumListViewCard
import com.transsion.fm.player.viewcard.radio.RadioBackgroundViewCard
import com.transsion.fm.player.viewcard.radio.RadioControlViewCard
import com.transsion.fm.player.viewcard.radio.RadioCoverViewCard
import com.transsion.fm.player.viewcard.radio.RadioFavoriteViewCard
import com.transsion.fm.player.viewcard.radio.RadioPlayProgressViewCard
import com.transsion.fm.player.viewcard.radio.RadioRetryViewCard
import com.transsion.fm.player.viewcard.radio.RadioScheduleViewCard
import com.transsion.fm.player.viewcard.radio.RadioTimerViewCard
import com.transsion.fm.player.viewcard.radio.RadioTitleViewCard
import com.transsion.fm.player.viewcard.radio.RadioToolBarViewCard

class RadioPlayerViewManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerPageViewManager(context, attrs, defStyleAttr) {

    /**
     * Each card is looked up on first access, so no card property may be read before the inflate
     * call in init has added the layout's children.
     */
    private val bgViewCard: RadioBackgroundViewCard by lazy {
        findViewById(R.id.bg_view_card)
    }

    private val toolBarViewCard: RadioToolBarViewCard by lazy {
        findViewById(R.id.tool_bar_view_card)
    }

    private val coverViewCard: RadioCoverViewCard by lazy {
        findViewById(R.id.cover_view_card)
    }

    private val titleViewCard: RadioTitleViewCard by lazy {
        findViewById(R.id.title_view_card)
    }

    /**
     * Public, unlike the other cards, so code outside this class can reach the favorite card
     * directly.
     */
    val favoriteViewCard: RadioFavoriteViewCard by lazy {
        findViewById(R.id.favorite_view_card)
    }

    private val scheduleViewCard: RadioScheduleViewCard by lazy {
        findViewById(R.id.schedule_view_card)
    }

    private val progressViewCard: RadioPlayProgressViewCard by lazy {
        findViewById(R.id.progress_view_card)
    }

    private val timerViewCard: RadioTimerViewCard by lazy {
        findViewById(R.id.timer_view_card)
    }

    private val controlViewCard: RadioControlViewCard by lazy {
        findViewById(R.id.control_view_card)
    }

    private val albumViewCard: RadioAlbumListViewCard by lazy {
        findViewById(R.id.album_view_card)
    }

    private val retryViewCard: RadioRetryViewCard by lazy {
        findViewById(R.id.retry_view_card)
    }

    /**
     * Order in which every broadcast reaches the cards; the first read resolves all eleven lookups
     * at once.
     */
    private val viewCardList by lazy {
        listOf(
            bgViewCard,
            toolBarViewCard,
            coverViewCard,
            scheduleViewCard,
            titleViewCard,
            favoriteViewCard,
            progressViewCard,
            timerViewCard,
            controlViewCard,
            albumViewCard,
            retryViewCard
        )
    }

    /**
     * These fields hold the last value passed on, so identical repeats can be dropped; all start
     * unset, so each first call always goes through.
     */
    private var isCurrentPage = false
    private var currentSubjectId: String? = null
    private var subjectListSummary: String? = null
    private var subjectSummary: String? = null
    private var businessFrom: String? = null

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        })

    // Runs the action immediately once laid out, otherwise defers it via post.
    private fun runWhenLaidOut(action: () -> Unit) {
        // A view that is laid out with no pending layout request runs the action now; otherwise
        // post queues it on the view's message queue, and queued actions run in the order they
        // were posted.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            action()
            return
        }
        post { action() }
    }

    private fun updateTitleMargins(isScheduleVisible: Boolean) {
        // Returns without change when the title card's params are not LinearLayout params.
        val layoutParams = titleViewCard.layoutParams as? LinearLayout.LayoutParams ?: return
        val resource = resources
        // Visible schedule gives a top margin of dp_12 and a bottom margin of dp_20 in pixels;
        // hidden gives 0 for both.
        val topMargin = if (isScheduleVisible) resource.getDimensionPixelSize(dimen.dp_12) else 0
        val bottomMargin = if (isScheduleVisible) resource.getDimensionPixelSize(dimen.dp_20) else 0
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin
        }
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin =bottomMargin
        }
        // Assigning the params back is what makes the view pick up the new margins and request a
        // new layout.
        titleViewCard.layoutParams = layoutParams
    }

    override fun onBackPressed() {
        // Every card gets the back press; nothing reports whether it was handled.
        viewCardList.forEach { it.onBackPressed() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees each event first; super then decides consumption, and because init
        // sets isClickable, super keeps receiving the whole gesture.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun preload(subject: PlayerSubject?) {
        // A null subject and a subject with no id both map to "", so switching between them counts
        // as no change.
        val subjectId = subject?.subjectId ?: ""
        if (currentSubjectId == subjectId) return
        currentSubjectId = subjectId
        viewCardList.forEach { it.preload(subject) }
    }

    override fun setHasNextOverride(hasNext: Boolean?) {
        // Navigation overrides matter only to the control card, so only it is told.
        controlViewCard.setHasNextOverride(hasNext)
    }

    override fun setHasPrevOverride(hasPrev: Boolean?) {
        controlViewCard.setHasPrevOverride(hasPrev)
    }

    override fun setInfiniteNavigationEnabled(enabled: Boolean) {
        controlViewCard.setInfiniteNavigationEnabled(enabled)
    }

    override fun setIsCurrentPage(isCurrentPage: Boolean) {
        // Only a real change of page state is passed on.
        if (this.isCurrentPage == isCurrentPage) return
        this.isCurrentPage = isCurrentPage
        viewCardList.forEach { it.updateIsCurrentPage(isCurrentPage) }
    }

    /**
     * Not checked for repeats; every call reaches the cards, after layout.
     */
    override fun updateAlbumInfoData(albumInfoData: AlbumInfoData) = runWhenLaidOut {
        viewCardList.forEach { it.updateAlbumInfoData(albumInfoData) }
    }

    override fun updateBusinessFrom(businessFrom: String) {
        // The first call always passes, because the stored value starts as null.
        if (this.businessFrom == businessFrom) return
        this.businessFrom = businessFrom
        viewCardList.forEach { it.updateBusinessFrom(businessFrom) }
    }

    override fun updateCover(subject: PlayerSubject?) {
        // Only the cover and background cards get the subject here, at once, with no repeat check.
        coverViewCard.updatePlayerSubject(subject)
        bgViewCard.updatePlayerSubject(subject)
    }

    override fun updateDownloadState(subject: PlayerSubject?) {
    }

    override fun updateFavorite(subject: PlayerSubject?) {
        favoriteViewCard.updatePlayerSubject(subject)
    }

    override fun updateOps(ops: String) {
        // Ops, control state and progress go to every card on every call, with no repeat check or
        // layout wait.
        viewCardList.forEach { it.updateOps(ops) }
    }

    override fun updatePlayerControlState(state: Int) {
        viewCardList.forEach { it.updatePlayerControlState(state) }
    }

    override fun updatePlayerProgress(current: Long, duration: Long) {
        viewCardList.forEach { it.updatePlayerProgress(current, duration) }
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        // The summary joins the fields the cards show, using | between them; a null subject gives
        // "null". A change to a field outside this summary does not count as a new subject.
        val subjectSummary = if (subject == null) {
            "null"
        } else {
            val resources = subject.resources
            // Only the first radio entry's current program goes into the summary.
            val currentProgram = resources?.radioList?.firstOrNull()?.currentProgram
            buildString {
                append(subject.subjectId ?: "")
                append('|')
                append(subject.downloadStatus?.name ?: "")
                append('|')
                append(subject.taskId)
                append('|')
                append(subject.favInfo?.hasFavorite ?: false)
                append('|')
                append(subject.title ?: "")
                append('|')
                append(subject.belongToAlbum?.title ?: "")
                append('|')
                append(subject.author?.nickname ?: "")
                append('|')
                append(subject.cover?.url ?: "")
                append('|')
                // A missing album episode is written as -1 and missing program times as 0, so
                // these fields keep their place even when absent.
                append(subject.belongToAlbum?.ep ?: -1)
                append('|')
                append(currentProgram?.programId ?: "")
                append('|')
                append(currentProgram?.startTime ?: 0L)
                append('|')
                append(currentProgram?.endTime ?: 0L)
            }
        }
        // The stored summary starts as null and every built summary is a string, so the first call
        // always passes.
        if (this.subjectSummary == subjectSummary) {
            return
        }
        // Saved before the deferred step, so a repeat that arrives while the action is still
        // queued is dropped too.
        this.subjectSummary = subjectSummary
        runWhenLaidOut {
            viewCardList.forEach { it.updatePlayerSubject(subject) }
        }
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        // Size, then id:status:taskId for each subject; for example two subjects give
        // "2|a:DONE:1|b::2", and an empty list gives "0".
        val subjectListSummary = buildString {
            append(subjectList.size)
            subjectList.forEach { subject ->
                append('|')
                append(subject.subjectId ?: "")
                append(':')
                append(subject.downloadStatus?.name ?: "")
                append(':')
                append(subject.taskId)
            }
        }
        if (this.subjectListSummary == subjectListSummary) {
            return
        }
        this.subjectListSummary = subjectListSummary
        runWhenLaidOut {
            viewCardList.forEach { it.updatePlayerSubjectList(subjectList) }
        }
    }

    override fun updateTitle(subject: PlayerSubject?) {
        // The title card gets the subject at once and every time.
        titleViewCard.updatePlayerSubject(subject)
    }

    /**
     * The toolbar update waits for layout but is not checked for repeats.
     */
    override fun updateToolbar(subject: PlayerSubject?) = runWhenLaidOut {
        toolBarViewCard.updatePlayerSubject(subject)
    }

    override fun updateUploaderInfo(
        uploaderId: String?,
        uploaderType: String?
    ) {
        // Uploader info and visibility updates go to every card directly.
        viewCardList.forEach { it.updateUploaderInfo(uploaderId, uploaderType) }
    }

    override fun updateWhenVisible(offset: Int, pageItemData: PageItemData) {
        viewCardList.forEach { it.updateWhenVisible(offset, pageItemData) }
    }

    init {
        isClickable = true
        // Inflates the radio layout straight into this view, which lets the lazy card lookups
        // below find their children.
        LayoutInflater.from(context).inflate(R.layout.player_layout_radio, this, true)
        // After inflation, each schedule visibility change moves the title margins to match.
        scheduleViewCard.setOnScheduleVisibilityChanged { isScheduleVisible ->
            updateTitleMargins(isScheduleVisible)
        }
        // Sets the margins for the visibility the schedule card has right after inflation.
        updateTitleMargins(scheduleViewCard.visibility == VISIBLE)
    }


    companion object {
        // The laid-out steps of the updates above, as the deferred page actions run them.

        /** The cards get the new playlist. */
        @JvmStatic
        fun bindRecommendList(manager: RadioPlayerViewManager, subjects: List<*>) {
            // Drops every entry that is null or not a PlayerSubject, so the cards only ever see
            // subjects.
            val subjectList = subjects.filterIsInstance<PlayerSubject>()
            // This bypasses subjectListSummary without updating it, so a later
            // updatePlayerSubjectList with the last summarized list is still skipped.
            manager.viewCardList.forEach { it.updatePlayerSubjectList(subjectList) }
        }

        /** The cards get the album info; a missing one changes nothing. */
        @JvmStatic
        fun bindAlbumInfo(manager: RadioPlayerViewManager, albumInfoData: AlbumInfoData?) {
            // Returns before any card is reached; otherwise every card gets the data at once.
            if (albumInfoData == null) return
            manager.viewCardList.forEach { it.updateAlbumInfoData(albumInfoData) }
        }
    }
}
