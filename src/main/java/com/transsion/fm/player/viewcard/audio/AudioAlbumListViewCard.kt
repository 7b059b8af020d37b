/*
 * Holds the album context of the subject shown on this page (album id, title, episode, cover,
 * subject id) for the album list dialog to read, and sends album-button clicks to
 * ViewCardClickListener with code 1. updateWhenVisible overwrites every field from the page data,
 * while updatePlayerSubject only replaces a field when the new value is present, so earlier values
 * survive partial subjects. When this card is the current page and an AudioListDialog is showing,
 * updatePlayerSubject also moves the selected and playing marks in that dialog's list to the new
 * subject.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.MiscHelpers
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.dialog.AudioListDialog
import com.transsion.fm.player.viewcard.BaseViewCard

class AudioAlbumListViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyle) {

    /**
     * Looked up on first access and then cached, so it must not be touched before the card's
     * layout is in place.
     */
    private val albumBtn by lazy { findViewById<ImageButton>(R.id.imgBtnAllbum) }
    override fun getLayoutResId(): Int = R.layout.player_view_album_list_audio
    /**
     * Empty means no album is known; updatePlayerSubject never writes an empty id over a known
     * one.
     */
    var albumId = ""
    /**
     * Reset to 0 by updateWhenVisible when the page has no episode; updatePlayerSubject keeps the
     * old value instead.
     */
    private var episode: Int = 0
    var albumTitle: String? = null
    private var thumbnail: String? = null

    /** The cover the album list dialog shows: the subject's thumbnail. */
    val albumCover: String?
        get() = thumbnail

    /** The subject's episode in the album (0 when unknown). */
    val albumEp: Int
        get() = episode

    /**
     * Fragment tag under which the album list dialog is looked up in the activity's fragment
     * manager.
     */
    val dialogTag = "AUDIO_LIST"
    var currentSubjectId = ""

    // init  关联 albumList 监听
    override fun onViewCreated() {
        albumBtn.setOnClickListener(ViewCardClickListener(this, 1))
    }

    /**
     * 同步当前专辑信息；列表弹窗已打开时同步其选中与播放状态
     */
    override fun updatePlayerSubject(playerSubject: PlayerSubject?) {
        super.updatePlayerSubject(playerSubject)
        playerSubject?.let { subject ->
            val tempId = subject.subjectId ?: ""
            if (tempId.isNotEmpty()) {
                currentSubjectId = tempId
            }
            // A subject without an album or episode leaves the previous episode in place.
            episode = subject.belongToAlbum?.ep ?: episode
            val tempId2 = subject.belongToAlbum?.albumId ?: ""
            // For example, with albumId "A1" and a new subject whose album id is "", albumId stays
            // "A1".
            if (tempId2.isNotEmpty()) {
                albumId = tempId2
            }
            albumTitle = subject.belongToAlbum?.title ?: albumTitle
            thumbnail = subject.cover?.thumbnail ?: thumbnail
        }
        // Decided from the incoming subject alone, not the merged albumId: a null subject, or one
        // without an album id, disables the button even while albumId still holds an older id.
        if (playerSubject?.belongToAlbum?.albumId.isNullOrEmpty()) {
            albumBtn.alpha = 0.3f
            albumBtn.isEnabled = false
        } else {
            albumBtn.alpha = 1.0f
            albumBtn.isEnabled = true
        }
        // Only the visible page edits the dialog, so cards for other pages cannot move its
        // selection.
        if (isCurrentPage) {
            playerSubject?.let { subject ->
                (MiscHelpers.findActivityFromView(this) as? FragmentActivity)?.supportFragmentManager
                    ?.let { manager ->
                        manager.findFragmentByTag(dialogTag)?.let { fragment ->
                            if (fragment is AudioListDialog && fragment.isAdded) {
                                fragment.apply {
                                    // This return leaves updatePlayerSubject itself, because apply
                                    // and let are inline; nothing follows the dialog sync.
                                    val adapter = adapter ?: return
                                    selectedSubjectId = subject.subjectId.orEmpty()
                                    // Taken before the loop so the old rows can be refreshed
                                    // afterwards; -1 when no row was marked.
                                    val lastSelectedIndex = adapter.getItems().indexOfFirst { it.isSelected }
                                    val lastPlayingIndex = adapter.getItems().indexOfFirst { it.isPlaying }

                                    adapter.getItems().forEachIndexed { index, item ->
                                        val wasSelected = item.isSelected
                                        val wasPlaying = item.isPlaying
                                        item.isSelected = (item.subjectId == subject.subjectId)
                                        // A row plays only if it is selected and either the global
                                        // player is playing or the dialog's playingSubjectId is
                                        // that row; e.g. paused player, playingSubjectId "s2",
                                        // selected "s2" still shows as playing.
                                        item.isPlaying =
                                            item.isSelected && (GlobalAudioPlayer.isPlaying() || playingSubjectId == item.subjectId)
                                        // Only rows whose flags actually changed are redrawn
                                        // inside the loop.
                                        if (wasSelected != item.isSelected || wasPlaying != item.isPlaying) {
                                            adapter.notifyItemChanged(index)
                                        }

                                    }
                                    // The old selected and playing rows are redrawn again; -1
                                    // entries are dropped.
                                    listOf(lastSelectedIndex, lastPlayingIndex).filter { it >= 0 }
                                        .forEach { index ->
                                            adapter.notifyItemChanged(index)
                                        }

                                }
                            }
                        }
                    }
            }
        }

    }

    override fun updateWhenVisible(pageIndex: Int, data: PageItemData) {
        // The page's own album id wins; the subject's album id is the fallback, then "".
        albumId = data.albumId.ifEmpty { data.playerSubject?.belongToAlbum?.albumId ?: "" }
        // An empty or missing subject id falls back to the page's soundId.
        currentSubjectId =
            data.playerSubject?.subjectId?.ifEmpty { data.soundId } ?: data.soundId
        episode = data.playerSubject?.belongToAlbum?.ep ?: DEFAULT_VALUE
        albumTitle = data.playerSubject?.belongToAlbum?.title
        thumbnail = data.playerSubject?.cover?.thumbnail
    }

    companion object {
        /**
         * Serves both as the default defStyle and as the episode used when none is given.
         */
        private const val DEFAULT_VALUE = 0
    }
}
