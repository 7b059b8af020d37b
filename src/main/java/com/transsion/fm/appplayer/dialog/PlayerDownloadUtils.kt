/*
 * Starts audio downloads for player subjects and holds the state shared with
 * PlayerDownloadListener: the download notifier, a lazily created coroutine scope and the source
 * written into each PlayerUiState. startDownload builds the target path, hands a copy of the
 * subject and a new listener to the download manager, and then records the returned task id on the
 * subject and in DownloadStateStore.
 */
package com.transsion.fm.appplayer.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.room.MultiLambda
import androidx.work.impl.utils.SoundDownloadAction
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.JalvaRelManager
import ads.helper.DownloadStateStore
import kotlinx.coroutines.CoroutineScope
import app.player.ui.PlayerUiState
import app.analytics3.SoundDownloadingAdTracker

object PlayerDownloadUtils {
    val jalvaRelManager by lazy { FmInjector.provideAudioService() }
    val downloadNotifier = SoundDownloadingAdTracker()
    var scope: CoroutineScope? = null

    var source: String? = null

    fun formatSize(size: Long): String {
        // Zero or negative sizes give "0B"; units step by 1024, so 1536 gives "1.5KB" and 1048576
        // gives "1.0MB".
        if (size <= 0) return "0B"
        val kb = 1024.0
        val mb = kb * 1024
        val value = size.toDouble()
        return when {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            value >= mb -> String.format("%.1fMB", value / mb)
            value >= kb -> String.format("%.1fKB", value / kb)
            else -> "${size}B"
        }
    }

    fun createDownloadInfo(subject: PlayerSubject, state: DownloadState): PlayerUiState =
        PlayerUiState(
            mediaId = subject.subjectId ?: "",
            albumId = subject.belongToAlbum?.albumId,
            title = subject.title,
            coverUrl = subject.cover?.url,
            subjectType = subject.subjectType,
            ops = subject.ops,
            downloadState = state,
            businessFrom = source,
            playerSubject = subject
        )

    fun startDownload(
        context: Context,
        subject: PlayerSubject,
        stateCallback: MultiLambda,
        notifier: SoundDownloadAction?
    ) {
        val act = context as? FragmentActivity
        // Only the first audio entry is downloaded; with no resources or an empty list the method
        // returns before anything is recorded.
        val url = subject.resources?.audioList?.getOrNull(0)?.url ?: return
        val filePath = "${context.filesDir}/download/${subject.subjectId}/${subject.subjectId}.mp3"
        // 复制一份 Subject 交给下载任务
        val bean = GsonUtils.fromJson(GsonUtils.toJson(subject), Subject::class.java)
        // The auto-download check runs only when the context is a FragmentActivity, and before the
        // task is added.
        act?.let { downloadNotifier.checkAutoDownload(it, createDownloadInfo(subject, DownloadState.INIT)) }
        // If jalvaRelManager is null no task is added and taskId stays null, so neither the store
        // nor the callback is touched.
        val taskId = jalvaRelManager?.let {
            (it as JalvaRelManager).addDownloadTask(bean!!, url, filePath, PlayerDownloadListener(act, stateCallback, notifier, subject))
        }
        taskId?.let {
            // The id is written to the original subject, not to the copied bean already handed to
            // the task.
            subject.taskId = it
            DownloadStateStore.updateSnapshot(subject.subjectId, it, DownloadState.START)
            stateCallback(DownloadState.DOWNLOADING)
        }
    }
}
