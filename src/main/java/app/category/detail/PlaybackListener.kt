package app.category.detail

import android.os.Handler
import android.os.Looper
import app.media.subject.MultiTypeHolder
import app.audio.AudioMediaItem
import app.player.ui.PlayerUiState
import app.player5.MediaSource
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.home.listennow.ListenNowState
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.appplayer.dialog.AppAudioListDialog
import com.transsion.fm.appplayer.dialog.LoadStateRunnable
import com.transsion.fm.player.dialog.AudioListDialog
import com.transsion.player.orplayer.PlayError
import player.PageLifecycle

/**
 * Keeps a play-list sheet's rows in step with the shared audio player: when a sound starts, the
 * player's current item becomes the selected, playing row; when playback pauses, ends or fails, no
 * row shows as playing except one the user has just asked for. [slot] is the number the sheet
 * registers it under; every slot refreshes the same way.
 */
class PlaybackListener(private val dialog: Any, val slot: Int = 0) : PageLifecycle {

    override fun onVideoStart(mediaSource: MediaSource?) = refresh(true)

    override fun onVideoPause(mediaSource: MediaSource?) = refresh(false)

    override fun onCompletion(mediaSource: MediaSource?) = refresh(false)

    override fun onPlayError(errorInfo: PlayError?, mediaSource: MediaSource?) = refresh(false)

    /** The listen-now cards' player subjects by subject id, kept by [buildCanvasPlayList]. */
    private val subjectCache by lazy { MultiTypeHolder(16) }

    /** The sound a listen-now card plays (see [subjectOf]). */
    fun findSubject(item: OperateItem): Subject? = MultiTypeHolder.findSubject(item)

    /** The player's subject for [sound] played from the card [item]. */
    fun createPlayerSubject(sound: Subject, item: OperateItem): PlayerSubject =
        MultiTypeHolder.createPlayerSubject(sound, item)

    /** The media item the player is given for [subject]. */
    fun toMediaInfo(subject: PlayerSubject): AudioMediaItem = MultiTypeHolder.toMediaInfo(subject)

    /** The pager row of the card [item] whose sound is [subject], in the sheet's [state]. */
    fun buildCanvasPlayList(item: OperateItem, subject: Subject, state: ListenNowState): PlayerUiState =
        subjectCache.buildPlayListItem(item, subject, state)

    /** The rows are rebound on the main thread, whichever thread the player reports from. */
    private fun refresh(started: Boolean) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { refresh(started) }
            return
        }
        when (dialog) {
            is AudioListDialog -> AudioListDialog.refreshSelection(dialog, started)
            is AppAudioListDialog -> LoadStateRunnable(dialog, if (started) 1 else 0).run()
        }
    }

    companion object {
        /** The sound a listen-now card plays: its first subject with an id, else its first content's sound. */
        @JvmStatic
        fun subjectOf(item: OperateItem): Subject? = MultiTypeHolder.findSubject(item)
    }
}
