/*
 * Radio player toolbar: the drop-down closes the player, a row shows a "tuned in" play count, and
 * a more button opens a bottom menu. The base-class updates for business source, subject and
 * uploader each re-run updateMoreButtonVisibility, so the more button stays gone whenever
 * isFromDownload() is true. When uploaderType equals UploaderType.ME the menu offers only
 * deletion; otherwise it offers a report entry that opens feedback. Deletion runs confirm dialog,
 * then deleteCurrentSound on the IO dispatcher, then onDeleteSoundSuccess, which removes the sound
 * from every local holder and either switches to another sound of the same album or resets the
 * player and finishes the activity.
 */
package com.transsion.fm.player.viewcard.radio

import hn.DownloadService2 as AlbumDetailService
import app.analytics4.AnalyticsReporter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.MiscHelpers
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.widgets.R as WidgetsR
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.appplayer.data.PlayerHostActionRepository
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.api.UploaderType
import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.SwitchTrackCommand
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import app.utils.AppUtils.Companion.formatCountText
import extensions.setGone as gone
import extensions.setVisible as visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.listener.state.MeRouteApi as MeService
import app.util2.AppHelper as PlayerReport
import toast.ToastHelper
import app.ugc.AlbumViewState as UgcService

class RadioToolBarViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseViewCard(context, attrs, defStyle) {

    private val dropDownIv: ImageView by lazy { findViewById<ImageView>(R.id.player_iv_drop_down) }

    private val moreBtn: ImageView by lazy { findViewById<ImageView>(R.id.player_iv_more) }

    private val tunedInView: TextView by lazy { findViewById<TextView>(R.id.player_tv_tuned_in) }

    private val tunedContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.player_ll_tuned_in) }

    private val albumDetailService by lazy { ServiceLocator.getService(AlbumDetailService::class.java) }

    private val meService by lazy { ServiceLocator.getService(MeService::class.java) }

    private val ugcPublishService by lazy { ServiceLocator.getService(UgcService::class.java) }

    private val hostActionRepository by lazy { PlayerHostActionRepository() }

    /**
     * Single entry of the non-owner menu; its click handler ignores the chosen index, so any entry
     * opens feedback.
     */
    private val moreMenuItems: List<String> by lazy { listOf(context.getString(R.string.player_more_report)) }

    /**
     * Set while a delete request is in flight so repeated confirmations start only one request;
     * cleared in a finally block.
     */
    private var isDeleting = false

    override fun getLayoutResId(): Int {
        return R.layout.player_view_header_toolbar_radio
    }

    override fun onViewCreated() {
        // The row starts hidden and only updatePlayerSubject shows it, once a count has been
        // resolved.
        tunedContainer.gone()

        dropDownIv.setOnClickListener {
            onBackPressed()
        }

        moreBtn.setOnClickListener {
            showMoreMenu()
        }
    }

    override fun updateBusinessFrom(from: String) {
        super.updateBusinessFrom(from)
        updateMoreButtonVisibility()
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        // Non-numeric or blank counts parse to null and count as 0 here.
        val playCount = subject?.playCnt?.trim().orEmpty()
        // The subject's own count is used when it is positive; otherwise the cached copy in
        // AudioDataPool is used only if it is at least 1000. Example: playCnt "0" with cached
        // "850" hides the row, while cached "1500" shows it.
        val count = if (playCount.toLongOrNull() ?: 0L > 0) {
            playCount
        } else {
            val cachedCount = AudioDataPool.findSubject(subject?.subjectId.orEmpty())?.playCnt?.trim().orEmpty()
            if (cachedCount.toLongOrNull() ?: 0L >= 1000) {
                cachedCount
            } else {
                tunedContainer.gone()
                tunedInView.text = ""
                updateMoreButtonVisibility()
                // Returning early skips formatting, so the more button is refreshed here as well.
                return
            }
        }
        val (value, isCompact, unit) = formatCountText(count, "")
        // The unit is appended only when formatCountText reports a compact value.
        val suffix = if (isCompact) unit else ""
        val tuned = "${value}${suffix}"
        // An empty formatted result hides the row rather than filling the string template with
        // nothing.
        if (tuned.isEmpty()) {
            tunedContainer.gone()
        } else {
            tunedInView.text = context.getString(R.string.player_radio_tuned_in, tuned)
            tunedContainer.visible()
        }
        updateMoreButtonVisibility()
    }

    override fun updateUploaderInfo(uploaderId: String?, uploaderType: String?) {
        super.updateUploaderInfo(uploaderId, uploaderType)
        updateMoreButtonVisibility()
    }

    fun updateMoreButtonVisibility() {
        moreBtn.visibility = if (isFromDownload()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Play time for the current subject is reported after the base back handling.
        PlayerReport.reportPlayTime(subject)
    }

    fun showMoreMenu() {
        // The menu click is reported before either menu opens; the uploader id and type may be
        // null in the map.
        val map = hashMapOf<String, String?>("module_name" to "menu")
        map["uploader_id"] = PlayerReport.uploaderId
        map["uploader_type"] = PlayerReport.uploaderType
        Logger.log("PlayerReport", "reportMenuClick map = $map", false)
        AnalyticsReporter.reportClick("/home/content_player", map)
        if (uploaderType == UploaderType.ME.value) {
            (MiscHelpers.findActivityFromView(this) as? FragmentActivity)?.let { activity ->
                val title = context.getString(R.string.player_more_delete_sound)
                val dialog = BottomMenuDialog()
                // Choosing delete opens a confirmation dialog rather than deleting; nothing
                // happens if the subject has no id.
                dialog.showDialog(listOf(title), { _ ->
                    subject?.subjectId?.let { showDeleteSoundDialog(it) }
                }, title)
                dialog.show(activity.supportFragmentManager, "PlayerHeaderHostMoreMenu")
            }
        } else {
            (MiscHelpers.findActivityFromView(this) as? FragmentActivity)?.let { activity ->
                BottomMenuDialog().apply {
                    // The index is ignored, so any selection opens feedback for the current
                    // subject id, which may be null.
                    showDialog(moreMenuItems, { _ ->
                        meService?.openFeedback(null, subject?.subjectId)
                    })
                    show(activity.supportFragmentManager, "PlayerHeaderMoreMenu")
                }
            }
        }
    }

    private fun showDeleteSoundDialog(soundId: String) {
        // Does nothing when the view is not hosted in a FragmentActivity.
        val activity = MiscHelpers.findActivityFromView(this) as? FragmentActivity ?: return
        val title = context.getString(R.string.player_more_delete_sound)
        TRDialog.create()
            .setCustomView(R.layout.player_dialog_view_delete_sound_confirm)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.player_dialog_bg))
            .setText2(
                R.id.player_tv_delete,
                title
            )
            .setOnDialogListener(object : TRDialogListener {
                override fun onLeftButtonClick(dialog: TRDialog) {
                    dialog.dismissDialog()
                }

                // The dialog is dismissed before the delete starts, so a failure is reported only
                // by toast.
                override fun onRightButtonClick(dialog: TRDialog) {
                    dialog.dismissDialog()
                    deleteCurrentSound(soundId)
                }
            })
            .show(activity)
    }

    private fun deleteCurrentSound(subjectId: String) {
        if (isDeleting) {
            return
        }
        isDeleting = true
        scope.launch {
            // The finally block clears the flag even if deleteSound throws; in that case the
            // exception leaves the coroutine and neither toast is shown.
            val success = try {
                withContext(Dispatchers.IO) {
                    hostActionRepository.deleteSound(subjectId)
                }
            } finally {
                isDeleting = false
            }
            if (success) {
                onDeleteSoundSuccess()
                albumDetailService?.refreshAlbumDetail()
            } else {
                // A false result from the repository shows the generic retry toast.
                ToastHelper.showErrorToast(WidgetsR.string.base_error_retry)
            }
        }
    }

    private fun onDeleteSoundSuccess() {
        ToastHelper.showSuccessToast(R.string.player_delete_sound_success)
        // The id and album are captured first, because the next-sound search needs the deleted
        // item's position before the list is pruned.
        val deletedSubjectId = subject?.subjectId
        val albumId = subject?.belongToAlbum?.albumId
        // Next sound of the same album after the deleted one, else any other sound of that album
        val nextSubject = if (!albumId.isNullOrBlank() && subjectList.isNotEmpty()) {
            val currentIndex = subjectList.indexOfFirst { item ->
                item.subjectId == deletedSubjectId
            }
            // The search starts just after the deleted item. Example: for [A, B(album X), C(album
            // Y), D(album X)] with B deleted, it scans C and D and picks D. If nothing follows,
            // the fallback scans the whole list from the start and skips the deleted id. An id
            // that is not found gives index -1, so the scan covers the whole list.
            subjectList.drop(if (currentIndex >= 0) currentIndex + 1 else 0)
                .firstOrNull { item ->
                    item.belongToAlbum?.albumId == albumId
                } ?: subjectList.firstOrNull { item ->
                item.belongToAlbum?.albumId == albumId && item.subjectId != deletedSubjectId
            }
        } else {
            // Sounds with no album never advance automatically; they fall through to resetting the
            // player.
            null
        }
        // The deleted id is purged from the shared view model, this card's list, AudioDataPool and
        // the floating sound, and the loading flag is raised.
        if (!deletedSubjectId.isNullOrBlank()) {
            GlobalViewModelHolder.getViewModel().removeItem(deletedSubjectId)
            subjectList = subjectList.filterNot { item -> item.subjectId == deletedSubjectId }
            AudioDataPool.removeSubject(deletedSubjectId)
            SoundInfoViewModel.sLoading.set(true)
            ServiceLocator.getService(PlayerMarker::class.java)?.clearFloatingSound(deletedSubjectId)
        }
        ugcPublishService?.let {
            // Publish tab 1 opens when the sound belonged to an album, tab 2 otherwise.
            val tabIndex = if (albumId.isNullOrEmpty()) 2 else 1
            it.openPublishTab(tabIndex)
        }
        albumDetailService?.refreshAlbumDetail()

        if (nextSubject != null) {
            // Playback is paused before the switch command is emitted; emit runs in a coroutine
            // because it suspends, and the return keeps the player from being reset.
            GlobalAudioPlayer.pausePlayback()
            scope.launch {
                PlayerMessageBus.events.emit(SwitchTrackCommand(nextSubject))
            }
            return
        }
        // With no sound left to play, the player is reset, a scene event is reported for the album
        // if there is one, and the activity finishes with a slide-out animation.
        GlobalAudioPlayer.resetPlayer()
        val activity = MiscHelpers.findActivityFromView(this)
        if (!albumId.isNullOrBlank()) {
            PlayNavigator.reportSceneEvent(albumId, ops, sceneParams = SceneParams())
        }
        activity?.let {
            it.finish()
            it.overridePendingTransition(0, R.anim.player_slide_out_bottom)
        }
    }
}
