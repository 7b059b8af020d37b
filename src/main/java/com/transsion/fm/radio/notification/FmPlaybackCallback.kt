package com.transsion.fm.radio.notification

import com.transsion.fm.radio.notification.FmMediaNotificationBridge
import com.transsion.fm.radio.notification.FmMediaNotificationBridge as FmMediaNotificationBridge2
import android.app.PendingIntent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.analytics4.AnalyticsReporter
import callback.SkipResultCallback
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.player.mediasession.MediaItem
import floating.view.state.FloatingViewExtraData
import floating.view.state.PlaybackCallback
import app.support.AppLogUtils
import app.media4.MmkvProvider
import java.util.HashMap

/**
 * FM 专用 PlaybackCallback。
 * 存在原始 PlaybackCallback 时，把 saveInfo/saveShowStatus/showFloatingView 转发给它。
 */
class FmPlaybackCallback : PlaybackCallback {

    override fun showFloatingView(
        activity: FragmentActivity,
        tag: String?,
        iconUrl: String?,
        pendingIntent: String?,
        channelId: String?,
        channelName: String?
    ) {
        val originalListener = FmMediaNotificationBridge2.savedListener
        if (originalListener != null && originalListener !== FmMediaNotificationBridge2.placeholderListener) {
            originalListener.showFloatingView(activity, tag, iconUrl, pendingIntent, channelId, channelName)
        }
    }

    override fun saveShowStatus() {
        val originalListener = FmMediaNotificationBridge2.savedListener
        if (originalListener == null || originalListener === FmMediaNotificationBridge2.placeholderListener) {
            if (FmMediaNotificationBridge2.savedListener === FmMediaNotificationBridge2.placeholderListener) {
                AppLogUtils.logWarning(
                    "FmMediaNotificationBridge",
                    "saveShowStatus error, originalDataProvider == this",
                    true
                )
            } else {
                MmkvProvider.getMmkv().putBoolean("floating_view_show", true)
            }
        } else {
            originalListener.saveShowStatus()
        }
    }

    override fun saveInfo(mediaItem: MediaItem, info: FloatingViewExtraData?) {
        val originalListener = FmMediaNotificationBridge2.savedListener
        if (originalListener != null && originalListener !== FmMediaNotificationBridge2.placeholderListener) {
            originalListener.saveInfo(mediaItem, info)
        } else {
            if (FmMediaNotificationBridge2.savedListener === FmMediaNotificationBridge2.placeholderListener) {
                AppLogUtils.logWarning(
                    "FmMediaNotificationBridge",
                    "saveInfo error, originalDataProvider == this",
                    true
                )
            } else {
                MmkvProvider.getMmkv().putString("floating_view_media_item", GsonUtils.toJson(mediaItem))
                MmkvProvider.getMmkv().putString("floating_view_extra_data", GsonUtils.toJson(info))
                MmkvProvider.getMmkv().putInt("floating_view_chapter_index", 0)
            }
        }
    }

    override fun reportDialogShow(pageName: String, activityName: String?) {
        val fmId = FmMediaNotificationBridge2.currentFrequencyLabel()
        val map = HashMap<String, String?>(4).apply {
            put("fm_id", fmId)
            put("subject_type", SubjectType.FM_RADIO.value.toString())
        }
        AppLogUtils.logError("FmMediaNotificationBridge", "reportDialogShow map = $map", false)
        AnalyticsReporter.reportBrowse(pageName, map)
    }

    override fun reportDialogClick(pageName: String, activityName: String?, source: String?) {
        val fmId = FmMediaNotificationBridge2.currentFrequencyLabel()
        val map = HashMap<String, String?>(6).apply {
            put("fm_id", fmId)
            put("module_name", source)
            put("value", "")
            put("subject_type", SubjectType.FM_RADIO.value.toString())
        }
        AppLogUtils.logError("FmMediaNotificationBridge", "reportDialogClick map = $map", false)
        AnalyticsReporter.reportClick(pageName, map)
    }

    override fun sendPendingIntent(pendingIntent: Bundle?, extra: String?) {
        try {
            val intent = FmMediaNotificationBridge2.currentItem?.pendingIntent
            if (intent != null) {
                intent.send()
            } else {
                FmMediaNotificationBridge2.buildLaunchIntent().send()
            }
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
            try {
                FmMediaNotificationBridge2.buildLaunchIntent().send()
            } catch (ignored: PendingIntent.CanceledException) {
            }
        }
    }

    override fun skipToNext(onSkip: SkipResultCallback) {
        val result = FmMediaNotificationBridge2.switchStation(true)
        if (result != null) {
            FmMediaNotificationBridge2.pendingSkipAction = null
            onSkip.invoke(result.first, result.second)
            return
        }
        FmMediaNotificationBridge2.pendingSkipAction = FmMediaNotificationBridge.SkipAction.NEXT
        val item = FmMediaNotificationBridge2.currentItem
            ?: FmMediaNotificationBridge2.buildMediaItem(
                FmMediaNotificationBridge2.currentStream,
                FmMediaNotificationBridge2.currentFrequency,
                FmMediaNotificationBridge2.currentStationName
            )
        onSkip.invoke(
            item,
            FmMediaNotificationBridge2.currentMetadata
                ?: FmMediaNotificationBridge2.buildMetadata(FmMediaNotificationBridge2.currentStream)
        )
    }

    override fun skipToPrevious(onSkip: SkipResultCallback) {
        val result = FmMediaNotificationBridge2.switchStation(false)
        if (result != null) {
            FmMediaNotificationBridge2.pendingSkipAction = null
            onSkip.invoke(result.first, result.second)
            return
        }
        FmMediaNotificationBridge2.pendingSkipAction = FmMediaNotificationBridge.SkipAction.PREVIOUS
        val item = FmMediaNotificationBridge2.currentItem
            ?: FmMediaNotificationBridge2.buildMediaItem(
                FmMediaNotificationBridge2.currentStream,
                FmMediaNotificationBridge2.currentFrequency,
                FmMediaNotificationBridge2.currentStationName
            )
        onSkip.invoke(
            item,
            FmMediaNotificationBridge2.currentMetadata
                ?: FmMediaNotificationBridge2.buildMetadata(FmMediaNotificationBridge2.currentStream)
        )
    }
}
