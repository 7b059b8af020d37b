/*
 * Handles downloading a single audio item, a confirm dialog that leads to the download, an
 * episode-list dialog, and previous/next navigation. lazyValue holds something different for each
 * constructor: a main-thread Handler for maxDepth 2, a Lazy built from IndexedProvider(3) for any
 * other int, or the controller itself. startDownload casts it to Lazy and the service to
 * JalvaRelManager, while previous and next cast it to the controller. Each method therefore needs
 * the matching constructor; otherwise the cast throws ClassCastException. The dialog's confirm
 * action calls startDownload with the same subject and callback.
 */
package com.transsion.fm.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.util2.AppHelper
import com.transsion.fm.appplayer.dialog.DownloadAction
import app.security.ImageHelper
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.appplayer.dialog.AudioPlayerDownloadHintDialog
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.player.core.navigation.NavigationEngine
import ads.helper.DownloadStateStore
import kotlin.jvm.internal.Ref
import navigation.PlayerNavigator
import voiceapi.AudioService

/**
 * 音频播放器下载控制器
 *
 * 核心职责：
 * 1. 处理单个音频的下载操作
 * 2. 显示下载提示对话框，处理下载确认操作
 * 3. 创建下载监听器，处理下载状态回调
 * 4. 将上一首/下一首切换转交给播放器门面
 */
class AudioPlayerDownloadController : PlayerNavigator {
    val lazyValue: Any

    constructor(maxDepth: Int) {
        this.lazyValue = when (maxDepth) {
            2 -> Handler(Looper.getMainLooper())
            else -> lazy(IndexedProvider(3))
        }
    }

    constructor(delegate: AudioPlayerSourceController) {
        this.lazyValue = delegate
    }

    /**
     * 开始单个音频文件的下载
     * @param context 上下文
     * @param subject 需要下载的音频主题信息
     * @param callback 下载操作回调
     */
    fun startDownload(context: Context, subject: PlayerSubject, callback: ImageHelper) {
        // Only the first audio entry is used; a missing or empty list leaves audioInfo null and
        // url empty.
        val audioInfo: Audio? = subject.resources?.audioList?.getOrNull(0)
        var url: String = audioInfo?.url ?: ""
        val originalUrl: String? = audioInfo?.originalUrl
        if (url.isNotEmpty() && (url.startsWith("asset:///") || url.startsWith("file:///android_asset/") || url.contains("/listen_now_assets/")) && originalUrl != null && originalUrl.isNotEmpty()) {
            url = originalUrl
        }

        // 标记是否已经处理过完成状态
        val hasProcessedCompletion = Ref.BooleanRef()

        // 使用 AudioService 开始下载
        val waitList = context.filesDir
        val albumId = subject.subjectId
        val subjectId = subject.subjectId
        // albumId and subjectId both come from subject.subjectId, so the path is
        // filesDir/download/<subjectId>/<subjectId>.mp3.
        val dest = "$waitList/download/$albumId/$subjectId.mp3"
        // taskId is null when the lazy service resolves to null, and then no task is added.
        val taskId = ((this.lazyValue as Lazy<*>).value as AudioService?)?.let { service ->
            (service as JalvaRelManager).addDownloadTask(subject, url, dest, AudioDownloadListener(subject, callback, hasProcessedCompletion))
        }

        // The task id is stored on the subject and a START snapshot is recorded only when a task
        // was actually created.
        if (taskId != null) {
            subject.taskId = taskId
            DownloadStateStore.updateSnapshot(subject.subjectId, taskId, DownloadState.START)
        }
    }

    /**
     * 显示下载提示
     * @param activity 宿主 Activity
     * @param subject 需要下载的音频主题信息
     * @param callback 下载操作回调
     */
    fun showDownloadHint(activity: Activity, subject: PlayerSubject, callback: ImageHelper) {
        // 创建下载提示弹窗（单个文件下载）
        val downLoadDialog = AudioPlayerDownloadHintDialog()
        // 设置下载操作回调，确认后调用下载功能
        downLoadDialog.downloadAction = DownloadAction { startDownload(activity, subject, callback) }
        // 根据Activity类型使用相应的展示方法
        if (activity is FragmentActivity) {
            // A transaction is used only while the fragment manager has not saved its state; after
            // that, showSafely is called with the "DOWNLOAD" tag.
            activity.supportFragmentManager.isStateSaved.not().let { isValidState ->
                if (isValidState) downLoadDialog.showInTransaction(activity) else downLoadDialog.showSafely(activity, "DOWNLOAD")
            }
        } else {
            // 如果是普通Activity，直接使用showSafely方法
            downLoadDialog.showSafely(activity, "DOWNLOAD")
        }
    }

    /**
     * Shows the episode list of the album [albumId] over the home screen, with [subjectId] selected;
     * nothing is shown once the fragment manager has saved its state.
     */
    fun showPlayerFragment(
        subjectId: String,
        albumTitle: String?,
        albumId: String?,
        thumbnailUrl: String?,
        ops: String,
        from: String,
        fragmentManager: FragmentManager
    ) {
        if (fragmentManager.isStateSaved) return
        AppHelper.newAudioListDialog(subjectId, albumTitle, albumId, thumbnailUrl, ops, 0, 0, from)
            .show(fragmentManager, "AudioListDialog")
    }

    /**
     * Needs the controller constructor; the operate section moves in the PREV direction, and next
     * does the same with NEXT.
     */
    override fun previous() {
        (this.lazyValue as AudioPlayerSourceController).lazyOperateSection.value.navigate(NavigationEngine.Direction.PREV)
    }

    override fun next() {
        (this.lazyValue as AudioPlayerSourceController).lazyOperateSection.value.navigate(NavigationEngine.Direction.NEXT)
    }
}
