/*
 * Returns a new FMRadioFragment to callers, brings the floating player in line with the FM
 * notification bridge, and asks for the save-record dialog while recording is under way.
 * syncFloatingPlayback first enables the floating view, then acts on the current source reported
 * by PlaybackSessionState. It refreshes the view for local FM, leaves an audio stream untouched,
 * and for any other source switches the session to local FM.
 */
package com.transsion.fm.radio

import androidx.fragment.app.Fragment
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry
import com.transsion.fm.radio.notification.FmMediaNotificationBridge as FmMediaNotificationBridge2
import com.zlw.main.recorderlib.recorder.RecordHelper
import events.SaveRecordDialogEvent
import org.greenrobot.eventbus.EventBus
import app.ui2.FMRadioPlayerManager
import recording.RecordManager
import floating.view.state.PlaybackSessionRegistry as PlaybackSessionState
import valueutil.ValueUtils

/**
 * FM Radio 控制器：创建页面、同步悬浮播放器状态、在录音中时请求弹出保存对话框
 */
class FMRadioController {

    fun createFragment(): Fragment {
        return FMRadioFragment()
    }

    fun syncFloatingPlayback() {
        FloatingViewManager.enabled = true
        FloatingViewManager.currentPageName = "/common/fm_float_player"
        FMRadioPlayerManager.syncState()

        val mediaItem = FmMediaNotificationBridge2.currentItem
        val metadata = FmMediaNotificationBridge2.currentMetadata
        // Without both an item and metadata nothing further is synced, although the floating view
        // stays enabled and its page name set.
        if (mediaItem == null || metadata == null) return

        when (PlaybackSessionState.currentSource) {
            PlaybackSessionRegistry.Source.LOCAL_FM -> {
                if (FloatingViewManager.enabled) {
                    FmMediaNotificationBridge2.attachBridge()
                    FloatingViewManager.setPlaybackData(mediaItem, metadata)
                    FloatingViewManager.dispatchPlayStatus(
                        if (mediaItem.state == "play") {
                            PlayPauseProgressBar.MediaPlayStauts.PLAY
                        } else {
                            PlayPauseProgressBar.MediaPlayStauts.STOP
                        }
                    )
                }
            }

            PlaybackSessionRegistry.Source.AUDIO_STREAM -> Unit
            else -> {
                // switchSource = true makes local FM the current, playing source. The floating
                // view below is then given STOP whatever mediaItem.state holds.
                PlaybackSessionState.startLocalFm(
                    mediaItem,
                    metadata,
                    FmMediaNotificationBridge2.currentFrequency,
                    playing = true,
                    switchSource = true
                )
                FmMediaNotificationBridge2.attachBridge()
                if (FloatingViewManager.enabled) {
                    FloatingViewManager.setPlaybackData(mediaItem, metadata)
                    FloatingViewManager.dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
                }
            }
        }
    }

    fun stopRecordingAndPromptSave() {
        RecordManager.getInstance()
        val isRecording =
            com.zlw.main.recorderlib.recorder.RecorderState.b().a == RecordHelper.RecordState.RECORDING
        ValueUtils.logBoolean("stopRecordAndShowSaveDialog isRecording : ", "FmRadioServiceImpl", isRecording, false)
        // The method itself only posts SaveRecordDialogEvent, and whatever subscribes to that
        // event handles what follows.
        if (isRecording) {
            EventBus.getDefault().post(SaveRecordDialogEvent())
        }
    }
}
