/*
 * Implements the audio player's header toolbar: the drop-down arrow leaves the player and then
 * calls reportPlayTime, and the more button opens a bottom menu. When the uploader type is ME, the
 * menu offers only deleting the sound; for other uploaders it offers a report item that opens
 * feedback. Deleting goes through a confirm dialog, then deleteCurrentSound runs the repository
 * call on IO behind the deleting flag. On success, onDeleteSoundSuccess removes the sound from
 * shared player state and either switches to the next track in the same album or resets the player
 * and closes the activity.
 */
package com.transsion.fm.player.viewcard.audio

import hn.DownloadService2 as AlbumDetailService
import app.analytics4.AnalyticsReporter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.MiscHelpers
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.PlayNavigator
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
import app.utils.AppUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.AppLogUtils
import app.listener.state.MeRouteApi
import app.util2.AppHelper as PlayerReporter
import app.registry.Registry
import app.ugc.AlbumViewState as UgcService
import com.transsion.base.widgets.R as WidgetsR

class AudioToolBarViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attrs, defStyleAttr) {

    private val dropDownIv by lazy { findViewById<ImageView>(R.id.drop_down) }
    private val moreBtn by lazy { findViewById<ImageView>(R.id.tv_more) }
    private val mAlbumDetailService by lazy { ServiceLocator.getService(AlbumDetailService::class.java) }
    private val meService by lazy { ServiceLocator.getService(MeRouteApi::class.java) }
    private val ugcPublishService by lazy { ServiceLocator.getService(UgcService::class.java) }
    private val hostActionRepository by lazy { PlayerHostActionRepository() }
    private val moreMenuItems by lazy {
        listOf(context.getString(R.string.player_more_report))
    }
    /**
     * Stops a second delete request while one is running; it is set before the coroutine starts
     * and cleared in a finally block, so it resets whether deleteSound returns or throws.
     */
    private var deleting = false

    override fun getLayoutResId() = R.layout.player_view_header_toolbar_audio

    override fun onBackPressed() {
        super.onBackPressed()
        PlayerReporter.reportPlayTime(subject)
    }

    override fun onViewCreated() {
        dropDownIv.setOnClickListener {
            onBackPressed()
        }

        moreBtn.setOnClickListener {
            showMoreMenu()
        }
    }

    /**
     * Each of these update hooks calls super first and then recomputes the more button's
     * visibility, so the button follows the latest business source, subject and uploader info.
     */
    override fun updateBusinessFrom(from: String) {
        super.updateBusinessFrom(from)
        refreshMoreButton()
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        refreshMoreButton()
    }

    override fun updateUploaderInfo(uploaderId: String?, uploaderType: String?) {
        super.updateUploaderInfo(uploaderId, uploaderType)
        refreshMoreButton()
    }

    private fun notifyMeSubject(source: String) {
        // Opens feedback for the current subject's id; nothing happens when MeRouteApi has no
        // registered service.
        meService?.openFeedback(null, subject?.subjectId)
    }

    private fun showMoreMenu() {
        // Reports the menu click with the uploader id and type before either menu is shown.
        val map = hashMapOf<String, String?>("module_name" to "menu")
        map["uploader_id"] = PlayerReporter.uploaderId
        map["uploader_type"] = PlayerReporter.uploaderType
        AppLogUtils.d("PlayerReport", "reportMenuClick map = $map", false)
        AnalyticsReporter.reportClick("/home/content_player", map)
        // Neither menu is shown when no FragmentActivity is found for this view.
        if (uploaderType == UploaderType.ME.value) {
            // 展示菜单
            (MiscHelpers.findActivityFromView(this) as? FragmentActivity)?.let { activity ->
                val showReportMe = listOf(context.getString(R.string.player_more_delete_sound))
                val dialog = BottomMenuDialog()
                // The menu has a single delete entry; its click ignores the chosen item and asks
                // to delete the current subjectId, doing nothing when the subject or its id is
                // null.
                dialog.setMenuItems(
                    showReportMe,
                    { _ -> subject?.subjectId?.let { showDeleteSoundDialog(it) } },
                    showReportMe.first()
                )
                dialog.show(activity.supportFragmentManager, "PlayerHeaderHostMoreMenu")
            }
        } else {
            (MiscHelpers.findActivityFromView(this) as? FragmentActivity)?.let { activity ->
                val dialog = BottomMenuDialog()
                // The clicked item's text is passed to notifyMeSubject.
                dialog.setMenuItems(moreMenuItems, { notifyMeSubject(it) })
                dialog.show(activity.supportFragmentManager, "PlayerHeaderMoreMenu")
            }
        }
    }

    fun refreshMoreButton() {
        moreBtn.visibility = if (isFromDownload()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun showDeleteSoundDialog(soundId: String) {
        // Returns without showing anything when the view has no FragmentActivity; the left button
        // only dismisses, while the right button dismisses and then deletes.
        val activity = MiscHelpers.findActivityFromView(this) as? FragmentActivity ?: return
        TRDialog.Builder()
            .setTitle(context.getString(R.string.player_more_delete_sound))
            .setListener(object : TRDialogListener {
                override fun onLeftButtonClick(dialog: TRDialog) {
                    dialog.dismissSafely()
                }

                override fun onRightButtonClick(dialog: TRDialog) {
                    dialog.dismissSafely()
                    deleteCurrentSound(soundId)
                }
            })
            .build()
            .show(activity.supportFragmentManager, "PlayerDeleteSoundDialog")
    }

    private fun deleteCurrentSound(soundId: String) {
        // For example, a second confirm tap while the first request is still running returns here.
        if (deleting) return
        deleting = true
        scope.launch {
            // The try has no catch, so an exception from deleteSound still leaves the coroutine
            // after the flag resets, and neither toast is shown.
            val success = try {
                withContext(Dispatchers.IO) {
                    hostActionRepository.deleteSound(soundId)
                }
            } finally {
                deleting = false
            }
            if (success) {
                onDeleteSoundSuccess()
                mAlbumDetailService?.refreshAlbumDetail()
            } else {
                Registry.store.showErrorToast(WidgetsR.string.base_error_retry)
            }
        }
    }

    private fun onDeleteSoundSuccess() {
        Registry.store.showToast(R.string.player_delete_sound_success)
        val subject = this.subject
        val currentSoundId = subject?.subjectId
        val belongToAlbum = subject?.belongToAlbum
        val albumId = belongToAlbum?.albumId
        // 同专辑的下一条，找不到时从头查找
        val nextSubject = if (
            albumId.isNullOrBlank()
            || subjectList.isEmpty()
        ) {
            null
        } else {
            val currentIndex = subjectList.indexOfFirst { it.subjectId == currentSoundId }
            val nextInList = subjectList
                .takeIf { currentIndex != -1 }
                ?.subList(currentIndex + 1, subjectList.size)
                ?.firstOrNull { it.belongToAlbum?.albumId == albumId }
            nextInList ?: subjectList.firstOrNull {
                it.belongToAlbum?.albumId == albumId && it.subjectId != currentSoundId
            }
        }

        // Removal from the global view model, the local list, the data pool and the floating sound
        // only happens for a non-blank id; sLoading is also set to true here.
        if (!currentSoundId.isNullOrBlank()) {
            AppUtils2.getGlobalViewModel().removeItem(currentSoundId)
            subjectList = subjectList.filterNot { it.subjectId == currentSoundId }
            AudioDataPool.removeSubject(currentSoundId)
            SoundInfoViewModel.sLoading.set(true)
            ServiceLocator.getService(PlayerMarker::class.java)?.clearFloatingSound(currentSoundId)
        }
        // Opens publish tab 1 when the sound belongs to an album and tab 2 otherwise.
        ugcPublishService?.openPublishTab(if (albumId.isNullOrEmpty()) { 2 } else { 1 })
        mAlbumDetailService?.refreshAlbumDetail()

        //去播放下一条
        if (nextSubject != null) {
            // Playback is paused before the switch command is sent.
            GlobalAudioPlayer.pausePlayback()
            continueWithNextSubject(nextSubject)
        } else {
            // With no next track, the player is reset, a scene event is reported when there is an
            // album id, and the activity finishes with a slide-out-bottom animation, if one is
            // found.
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

    private fun continueWithNextSubject(nextSubject: PlayerSubject) {
        // emit suspends, so it runs inside a coroutine launched in the card's scope.
        scope.launch {
            PlayerMessageBus.events.emit(SwitchTrackCommand(nextSubject))
        }
    }
}
