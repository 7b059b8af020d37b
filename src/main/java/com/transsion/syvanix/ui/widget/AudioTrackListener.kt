/*
 * Updates a video item view when its language, subtitle or audio-dub choice changes; the kind
 * passed in decides whether the single argument is a selection flag, a downloaded subtitle record,
 * or a picked dub or subtitle entry. All state it touches belongs to the view: the language label
 * in its binding, the view model's dub data and per-subject episode lists, the current play item
 * and the player. For a picked audio dub, it requests the subject and episodes when the current
 * episode's data is missing, or else adds or reuses that episode's source on the player and
 * notifies the view. After that it queues player sources for every loaded episode of the subject
 * at the stored resolution.
 */
package com.transsion.syvanix.ui.widget

import com.blankj.utilcode.util.CommonUtils
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.DubsInfo
import app.support.AppLogUtils
import app.player5.MediaSource
import app.playback.ParamProvider
import syvanix.UnlockPrefs
import syvanix.subtitle.download.SubtitleDownloadWrapper

/**
 * Used as a function value: kind 0, kind 1 or any other value picks the branch, and each branch
 * casts p1 to its own type, so an argument of the wrong type throws.
 */
class AudioTrackListener(val view: SyvaNixVideoItemView, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { // language button selected state
                var check: Boolean = p1 as Boolean
                val dubsInfo = view.viewModel?.dubsLiveData?.value
                // When the view model already holds dubs, the flag is ignored and the label is
                // left as it is; only without dubs does the flag set the selected state and, when
                // false, restore the default label text.
                if (dubsInfo?.dubs?.isNotEmpty() == true) {
                    return Unit
                }
                view.binding.languageText.isSelected = check
                if (!check) {
                    view.binding.languageText.text = CommonUtils.f().getString(R.string.short_tv_language)
                }
            }
            1 -> { // subtitle info
                // Nullable cast: a null record, or one without a subtitle record, sets the label
                // text to null.
                val record = p1 as SubtitleDownloadWrapper?
                view.binding.languageText.text = record?.subtitleRecord?.lanName
            }
            else -> { // dub or subtitle picked
                val audio = p1 as DubsInfo

                val it = audio
                val subtitle = it.isSubtitle()
                val TAG = view.logTag
                if (subtitle) {
                    // A subtitle entry with no subInfo changes nothing.
                    it.subInfo?.let {
                        view.binding.languageText.text = it.subtitleRecord.lanName
                        view.onSubtitleSelect(it)
                    }
                } else {
                    view.binding.languageText.text = it.getLanName()
                    AppLogUtils.logError(
                        TAG,
                        "onAudioTrackSelect, lanName:${it.getLanName()}, subjectId:${it.subjectId}"
                        , false)

                    // If the requested audio track information to switch to is not available, it will also be requested.
                    if (it.subjectId != null && view.viewModel?.subjectLists?.containsKey(it.subjectId) == true) {
                        // Searches the subject's loaded list for the entry whose ep equals the
                        // current episode; no match means the episode still has to be requested.
                        var isExist = view.viewModel?.subjectLists?.get(it.subjectId)?.value?.find {
                            it.ep == view.playItem?.episode
                        } != null
                        if (!isExist) {
                            // Re-request audio track information
                            AppLogUtils.logError(
                                TAG,
                                "onAudioTrackSelect, 有该作品信息，没有该集信息，需要请求"
                                , false)
                            // The subject is known but this episode is not, so the subject and its
                            // episodes are requested from the current episode, or from 1 when
                            // there is no play item.
                            it.subjectId?.let { subjectId ->
                                view.viewModel?.loading?.l(true)
                                view.viewModel?.requestSubject(subjectId, null, episode = view.playItem?.episode
                                    ?: 1, showLoading = false)
                                view.viewModel?.requestEpisodes(startEp = view.playItem?.episode ?: 1, subjectId = subjectId)
                            }
                        } else {
                            AppLogUtils.logError(
                                TAG,
                                "onAudioTrackSelect, 有该作品信息，直接播放"
                                , false)
                            // Switch the current playback to the selected language's source.
                            val item = view.viewModel?.subjectLists?.get(it.subjectId)?.value?.find {
                                it.ep == view.playItem?.episode
                            }
                            item?.video?.video?.url?.let { videoUrl ->
                                val source = MediaSource(videoUrl, videoUrl, ep = view.playItem?.item?.ep ?: 0)
                                // Checks the player's parameter map for this source id, so a
                                // source that is already there is not added and prepared again;
                                // setSubtitle runs in both cases.
                                val isExist = (view.player as? ParamProvider)?.getParams()?.containsKey(source.id) == true
                                AppLogUtils.logError(TAG, "onAudioTrackSelect, url:$videoUrl,EP:${view.playItem?.item?.ep},inList:" + isExist.toString()
                                , false)
                                if (isExist != true) {
                                    view.player?.addSource(source)
                                    view.player?.prepare()
                                }
                                view.player?.setSubtitle(0L, source.id ?: "")
                            }
                            // Runs even when no matching item or URL was found.
                            view.onAudioTrackChange()
                        }
                    } else {
                        AppLogUtils.logError(
                            TAG,
                            "onAudioTrackSelect, 没有该作品信息，需要重新请求"
                            , false)
                        // The same request pair as above, used here because the subject has no
                        // entry at all.
                        it.subjectId?.let { subjectId ->
                            view.viewModel?.loading?.l(true)
                            view.viewModel?.requestSubject(subjectId, null, episode = view.playItem?.episode
                                ?: 1, showLoading = false)
                            view.viewModel?.requestEpisodes(startEp = view.playItem?.episode ?: 1, subjectId = subjectId)
                        }
                    }

                    // Queue the episodes' sources at the stored resolution.
                    it.subjectId?.let { subjectId ->
                        val video = view.viewModel?.subjectLists?.get(subjectId)
                        video?.value?.forEach { item ->
                            var movieResolution: Int = UnlockPrefs.prefs().getInt("k_short_tv_resolution", 0)
                            item.video?.addressList?.find { it.resolution?.equals(movieResolution.toString()) == true }?.let { video ->
                                val isExistAudio = (view.player as? ParamProvider)?.getParams()?.containsKey(video.url)
                                if (isExistAudio != true) {
                                    // Episode number relative to the current one: with current 3,
                                    // item 5 gives 5-3+1=3, while item 2 gives 0, which is not
                                    // positive, so 2+3=5 is used.
                                    val position = item.ep - (view.playItem?.episode ?: 0) + 1
                                    val ep = if (position > 0) {
                                        item.ep - (view.playItem?.episode ?: 0) + 1
                                    } else {
                                        item.ep + (view.playItem?.episode ?: 0)
                                    }
                                    (view.player as? ParamProvider)?.addSource(MediaSource(video.url, video.url ?: "", ep))
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
