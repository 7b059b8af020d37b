/*
 * Inflates the main audio player layout and passes player updates on to the twelve view cards in
 * it. Most updates fan out to every card in a fixed order. Subject, playlist, business source,
 * preload and current-page updates are dropped when they match the last accepted value. Subject,
 * playlist and album-info updates also wait until the view is laid out. Title, cover, download,
 * favorite and navigation updates go only to the one or two cards that show them. The companion
 * helpers run the laid-out steps directly, without the repeat checks or the layout wait.
 */
package com.transsion.fm.player.viewcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.viewcard.audio.AudioAlbumListViewCard
import com.transsion.fm.player.viewcard.audio.AudioBackgroundViewCard
import com.transsion.fm.player.viewcard.audio.AudioControlViewCard
import com.transsion.fm.player.viewcard.audio.AudioCoverViewCard
import com.transsion.fm.player.viewcard.audio.AudioDetailViewCard
import com.transsion.fm.player.viewcard.audio.AudioDownloadViewCard
import com.transsion.fm.player.viewcard.audio.AudioFavoriteViewCard
import com.transsion.fm.player.viewcard.audio.AudioPlayProgressViewCard
import com.transsion.fm.player.viewcard.audio.AudioRetryViewCard
import com.transsion.fm.player.viewcard.audio.AudioTimerViewCard
import com.transsion.fm.player.viewcard.audio.AudioTitleViewCard
import com.transsion.fm.player.viewcard.audio.AudioToolBarViewCard
import app.player.state.PlayerViewCallback

class AudioPlayerViewManager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : PlayerPageViewManager(context, attrs, defStyleAttr) {

    /**
     * Each lookup returns the card of that id in the inflated layout; toolBarViewCard and
     * titleViewCard are public, so callers outside the manager can reach them too.
     */
    private val bgViewCard by lazy { findViewById<AudioBackgroundViewCard>(R.id.bg_view_card) }

    val toolBarViewCard by lazy { findViewById<AudioToolBarViewCard>(R.id.tool_bar_view_card) }

    private val coverViewCard by lazy { findViewById<AudioCoverViewCard>(R.id.cover_view_card) }

    val titleViewCard by lazy { findViewById<AudioTitleViewCard>(R.id.title_view_card) }

    private val detailViewCard by lazy { findViewById<AudioDetailViewCard>(R.id.detail_view_card) }

    private val favoriteViewCard by lazy { findViewById<AudioFavoriteViewCard>(R.id.favorite_view_card) }

    private val downloadViewCard by lazy { findViewById<AudioDownloadViewCard>(R.id.download_view_card) }

    private val progressViewCard by lazy { findViewById<AudioPlayProgressViewCard>(R.id.progress_view_card) }

    private val timerViewCard by lazy { findViewById<AudioTimerViewCard>(R.id.timer_view_card) }

    private val controlViewCard by lazy { findViewById<AudioControlViewCard>(R.id.control_view_card) }

    private val albumViewCard by lazy { findViewById<AudioAlbumListViewCard>(R.id.album_view_card) }

    private val retryViewCard by lazy { findViewById<AudioRetryViewCard>(R.id.retry_view_card) }

    /**
     * Building this list on first use runs all twelve lookups at once. Every fanned-out update
     * reaches the cards in this order, from the background card first to the retry card last.
     */
    private val viewCardList by lazy {
        listOf<PlayerViewCallback>(
            bgViewCard,
            toolBarViewCard,
            coverViewCard,
            titleViewCard,
            detailViewCard,
            favoriteViewCard,
            downloadViewCard,
            progressViewCard,
            timerViewCard,
            controlViewCard,
            albumViewCard,
            retryViewCard
        )
    }

    /**
     * Fingerprint of the last subject accepted by updatePlayerSubject. It starts null, and a built
     * key is never null, so the first call always passes.
     */
    private var lastSubjectKey: String? = null
    private var lastSubjectListKey: String? = null
    /**
     * Starts null while a missing subject maps to "", so the first preload always passes, even for
     * a null subject.
     */
    private var lastPreloadId: String? = null
    /**
     * Starts null, so the first updateBusinessFrom always reaches the cards.
     */
    private var businessFrom: String? = null
    /**
     * Starts false, so a first setIsCurrentPage(false) is dropped and the cards keep their own
     * starting value.
     */
    private var isCurrentPage = false

    // The cards are the views of player_layout_main (a card inflates its own layout only when
    // inflated from a layout), looked up on first use, after init has inflated it.
    init {
        LayoutInflater.from(context).inflate(R.layout.player_layout_main, this, true)
    }

    //已完成布局则直接执行，否则延后到 post 中执行
    private fun RunnableWhenLaidOut(f: () -> Unit) {
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            post {
                f()
            }
        } else {
            f()
        }
    }


    /**
     * There is no repeat check here, so every call schedules a pass over all cards.
     */
    override fun updateAlbumInfoData(albumInfoData: AlbumInfoData) {
        RunnableWhenLaidOut {
            viewCardList.forEach {
                it.updateAlbumInfoData(albumInfoData)
            }
        }
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        // Only the fields in this key count as a change. For example, subjectId "42", no download
        // status, taskId 7, no favorite info, title "A" and no album, author or cover give
        // "42||7|false|A|||-1". A null subject gives "null". A change to any field outside the key
        // is dropped.
        val subjectKey = subject?.run {
            "${subjectId ?: ""}|${downloadStatus?.name ?: ""}|$taskId|${favInfo?.hasFavorite ?: false}|${title ?: ""}|${belongToAlbum?.title ?: ""}|${author?.nickname ?: ""}|${cover?.url ?: ""}|${belongToAlbum?.ep ?: -1}"
        } ?: "null"
        // The key is checked and stored before the deferred run, so a second equal call made while
        // the first is still posted is also dropped.
        if (lastSubjectKey == subjectKey) {
            return
        }
        lastSubjectKey = subjectKey
        RunnableWhenLaidOut {
            updateViewCardsSubject(subject)
        }
    }

    //播放列表
    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        // The key is the size followed by each item's id, download status and task id. For
        // example, items ("a", no status, 1) and ("b", no status, 2) give "2|a::1|b::2", and an
        // empty list gives "0". Reordering the items changes the key, but a title change alone
        // does not.
        val subjectListKey = subjectList.joinToString(
            separator = "",
            prefix = "${subjectList.size}"
        ) {
            "|${it.subjectId ?: ""}:${it.downloadStatus?.name ?: ""}:${it.taskId}"
        }
        if (lastSubjectListKey == subjectListKey) {
            return
        }
        lastSubjectListKey = subjectListKey
        RunnableWhenLaidOut {
            updateViewCardsSubjectList(subjectList)
        }
    }

    //播放时间进度
    override fun updatePlayerProgress(position: Long, duration: Long) {
        // Progress goes to every card at once, with no repeat check or layout wait; cards that
        // don't override it ignore it.
        viewCardList.forEach {
            it.updatePlayerProgress(position, duration)
        }
    }

    //播放/暂停状态
    override fun updatePlayerControlState(state: Int) {
        viewCardList.forEach {
            it.updatePlayerControlState(state)
        }
    }

    /**
     * This updates only the title card and leaves lastSubjectKey unchanged, so a later
     * updatePlayerSubject with the stored key is still dropped.
     */
    override fun updateTitle(subject: PlayerSubject?) {
        titleViewCard.updatePlayerSubject(subject)
    }

    /**
     * The cover image and the background card both take the subject from here.
     */
    override fun updateCover(subject: PlayerSubject?) {
        coverViewCard.updatePlayerSubject(subject)
        bgViewCard.updatePlayerSubject(subject)
    }


    override fun updateDownloadState(subject: PlayerSubject?) {
        downloadViewCard.updatePlayerSubject(subject)
    }

    override fun updateFavorite(subject: PlayerSubject?) {
        favoriteViewCard.updatePlayerSubject(subject)
    }

    /**
     * The nullable flag goes unchanged to the control card, with no repeat check.
     */
    override fun setHasPrevOverride(hasPrev: Boolean?) {
        controlViewCard.setHasPrevOverride(hasPrev)
    }

    override fun setHasNextOverride(hasNext: Boolean?) {
        controlViewCard.setHasNextOverride(hasNext)
    }

    override fun setInfiniteNavigationEnabled(enabled: Boolean) {
        controlViewCard.setInfiniteNavigationEnabled(enabled)
    }

    override fun updateBusinessFrom(from: String) {
        if (businessFrom == from) {
            return
        }
        businessFrom = from
        viewCardList.forEach {
            it.updateBusinessFrom(from)
        }
    }

    override fun updateUploaderInfo(uploaderId: String?, uploaderType: String?) {
        viewCardList.forEach {
            it.updateUploaderInfo(uploaderId, uploaderType)
        }
    }

    override fun updateOps(ops: String) {
        viewCardList.forEach {
            it.updateOps(ops)
        }
    }

    /**
     * The repeat check uses only subjectId, so a null subject and a subject without an id count as
     * the same. This sets the cards' subject without touching lastSubjectKey and without waiting
     * for layout.
     */
    override fun preload(subject: PlayerSubject?) {
        val preloadId = subject?.subjectId ?: ""
        if (lastPreloadId == preloadId) {
            return
        }
        lastPreloadId = preloadId
        viewCardList.forEach {
            it.preload(subject)
        }
    }

    /**
     * Every card is told, in list order; cards that don't override it do nothing.
     */
    override fun onBackPressed() {
        viewCardList.forEach {
            it.onBackPressed()
        }
    }

    /**
     * This has no repeat check or layout wait; it is shared by the deferred run and bindSubject.
     */
    private fun updateViewCardsSubject(subject: PlayerSubject?) {
        viewCardList.forEach {
            it.updatePlayerSubject(subject)
        }
    }

    private fun updateViewCardsSubjectList(subjectList: List<PlayerSubject>) {
        viewCardList.forEach {
            it.updatePlayerSubjectList(subjectList)
        }
    }

    /**
     * A null or empty title is ignored, so the title card keeps its current text.
     */
    fun updateAudioTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            titleViewCard.updateAudioTitle(title)
        }
    }

    /**
     * There is no repeat check, so each call reaches every card.
     */
    override fun updateWhenVisible(index: Int, data: PageItemData) {
        viewCardList.forEach {
            it.updateWhenVisible(index, data)
        }
    }

    override fun setIsCurrentPage(isCurrent: Boolean) {
        if (isCurrentPage == isCurrent) {
            return
        }
        isCurrentPage = isCurrent
        viewCardList.forEach {
            it.updateIsCurrentPage(isCurrent)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // The laid-out steps of the updates above, as the deferred page actions run them.

        /** The cards get the new playlist. */
        @JvmStatic
        fun bindRecommendList(manager: AudioPlayerViewManager, subjects: List<*>) {
            // filterIsInstance drops elements that are not PlayerSubject, nulls included.
            // lastSubjectListKey is not updated here.
            manager.updateViewCardsSubjectList(subjects.filterIsInstance<PlayerSubject>())
        }

        /** The cards get the album info; a missing one changes nothing. */
        @JvmStatic
        fun bindAlbumInfo(manager: AudioPlayerViewManager, albumInfoData: AlbumInfoData?) {
            // Unlike updateAlbumInfoData, this runs at once with no layout wait.
            if (albumInfoData == null) return
            manager.viewCardList.forEach { it.updateAlbumInfoData(albumInfoData) }
        }

        /** The cards get the subject. */
        @JvmStatic
        fun bindSubject(manager: AudioPlayerViewManager, subject: PlayerSubject?) {
            // lastSubjectKey is not updated, so a later updatePlayerSubject with the earlier key
            // is still dropped.
            manager.updateViewCardsSubject(subject)
        }
    }
}
