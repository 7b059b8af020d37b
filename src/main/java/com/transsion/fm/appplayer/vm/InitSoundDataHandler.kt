/*
 * Chooses where the audio player's first pages come from once the local lookup returns: the local
 * pages, the passed-in subject, or a remote fetch by requestSubjectId. The local and subject paths
 * run as a coroutine stored in viewModel.loadJob. The remote path hands its result to
 * AlbumResultHandler.
 */
package com.transsion.fm.appplayer.vm

import androidx.lifecycle.viewModelScope
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.data.AudioDataProvider
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.api.SceneParams
import kotlinx.coroutines.launch
import app.support.AppLogUtils

class InitSoundDataHandler(
    val viewModel: AudioViewModel,
    val sceneParams: SceneParams,
    val requestSubjectId: String,
    val subject: Subject?
) : Function1<Pair<Int, List<SwipePageModel>>?, Unit> {

    override fun invoke(p1: Pair<Int, List<SwipePageModel>>?) {
        
        if (p1 != null) {
            val allData = p1.second
            // getOrNull keeps an out-of-range page position from throwing; targetSubjectId then
            // becomes empty, and the check below falls back to the local pages.
            val currentModel = allData.getOrNull(p1.first)
            val targetSubjectId = currentModel?.currentSubject()?.subjectId ?: ""
            
            AppLogUtils.logError("Audio", "【init】data from local, curPagePos:${p1.first}, dataSize:${p1.second.size}", false)
            
            // listen now 场景下，只有当本地数据的目标ID与传入的 SubjectId 不一致时才继续往下请求接口，其余情况使用本地数据
            if (sceneParams.scene != "scene_listen_now_dialog" || requestSubjectId.isEmpty()
                || targetSubjectId.isEmpty() || requestSubjectId == targetSubjectId) {
                viewModel.loadJob = viewModel.viewModelScope.launch {
                    publishInitPages(viewModel, p1)
                }
                return
            }
        }

        val targetSubjectId = subject?.subjectId ?: ""
        // The subject is used unless both ids are set and differ. For example, request "A" with
        // subject "B" goes remote, while an empty request id accepts any subject. This branch is
        // also reached when the listen-now check rejected the local pages.
        if (subject != null && !(requestSubjectId.isNotEmpty() && targetSubjectId.isNotEmpty() && requestSubjectId != targetSubjectId)) {
            AppLogUtils.logError("Audio", "【init】data from json", false)
            viewModel.loadJob = viewModel.viewModelScope.launch {
                initSingleSubjectPage(viewModel, subject)
            }
        } else {
            viewModel.loadStatus.i(1)
            AppLogUtils.logError("Audio", "【init】data from remote", false)
            AudioDataProvider.getPageById(requestSubjectId, AlbumResultHandler(viewModel, 0))
        }
    }
}
