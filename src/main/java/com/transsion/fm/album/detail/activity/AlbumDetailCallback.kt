/*
 * Handles the values that AlbumDetailActivity observes, with one instance per source; caseIndex
 * picks the branch, and each branch casts the untyped value to what its source delivers. The album
 * detail fills the header and the owner flags, then requests the first sound page, whose result
 * replaces the adapter data. Later pages are appended and, when the global player is on this
 * album, its media list is rebuilt from the scene cache. Other branches react to deletes, sync the
 * row and button play states with the player and today's history, and toggle the favorite icon.
 * All branches share the activity's fields (albumDetail, isOwner, isActive, soundAdapter), so the
 * favorite branches need albumDetail set by the detail branch first.
 */
package com.transsion.fm.album.detail.activity

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.deps.player.BasicAudioPlaybackManager
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.setEllipsizeWithMore
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.baseui.resource.R
import com.transsion.fm.album.detail.bean.AlbumDetailEntity
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity
import com.transsion.fm.album.detail.constrant.DetailConstants
import app.audio.AudioMediaItem
import app.network.body.HostListener
import app.ugc.AlbumViewState
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.SceneCacheData
import app.registry3.HistoryRecord
import app.glide.GlideLoader as ImageHelper
import app.support.AppLogUtils
import app.utils.AppUtils2
import extensions.setGone as gone
import extensions.setVisible as visible

/**
 * Observer callbacks of [AlbumDetailActivity]; [caseIndex] selects which source is handled.
 */
class AlbumDetailCallback(
    private val activity: AlbumDetailActivity,
    private val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * All casts are unchecked, so a value of another type throws ClassCastException, and the
     * non-null Boolean casts also throw on null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                // subject id -> task id
                val map = it as Map<String, String>
                for ((k, v) in map) {
                    // indexOfFirst gives -1 for an unknown subject id, and takeIf turns that into
                    // null so the entry is skipped; if ids repeat, only the first matching row
                    // gets the task id.
                    val idx =
                        activity.soundAdapter?.data?.indexOfFirst { it.subjectId == k }?.takeIf { it != -1 }
                    if (idx != null) {
                        activity.soundAdapter?.data?.getOrNull(idx)?.taskId = v
                    }
                }
            }

            1 -> {
                // album detail
                val data = it as AlbumDetailEntity?
                val binding = activity.binding
                if (data != null) {
                    activity.albumDetail = data
                    binding.tvTitle.text = data.title
                    binding.tvToolbarTitle.text = data.title
                    // A non-blank description may take up to five lines before the more link; a
                    // blank one takes one line.
                    val collectMaxLines = if (data.description.isNotBlank()) 5 else 1
                    // Tapping the more link runs DetailActionFunction case 0 with this album's
                    // detail.
                    setEllipsizeWithMore(
                        collectMaxLines,
                        ContextCompat.getColor(activity, R.color.text_01),
                        binding.tvDescription,
                        data.description,
                        { _, _, _ -> DetailActionFunction(0, data, activity).invoke(null, null) },
                        true
                    )
                    val imageRequest = ImageHelper.with(activity)
                    imageRequest.url = data.cover?.url ?: ""
                    imageRequest.size = CommonUtils.c(80F)
                    imageRequest.into(binding.ivCover)
                    // The icon starts from favInfo; case 9 and the else branch later flip both the
                    // icon and favInfo.
                    binding.ivFavorite.setImageResource(if (data.favInfo.hasFavorite) R.drawable.ic_favorite_select else R.drawable.ic_favorite_unselect)
                    binding.tvSoundCount.text = data.soundNum.toString()
                    val uploaderId = data.uploader?.uploaderId
                    // Without a signed-in user or an uploader, nobody owns the album.
                    val userId = HostListener.lazyInstance.value?.getUserInfo()?.userId
                    // Example: a signed-in user u1 viewing an album uploaded by u1 gets isOwner
                    // true, which case 2 uses to choose the owner empty view.
                    activity.isOwner = userId != null && uploaderId == userId
                    activity.soundAdapter?.let { adapter ->
                        adapter.isOwner = activity.isOwner
                        // A null uploaderId becomes the text "null" through Kotlin's toString on a
                        // nullable value.
                        adapter.uploaderId = uploaderId.toString()
                        adapter.ops = activity.operation
                    }
                    // The sound list is requested only after the detail arrives, so isOwner and
                    // the adapter's owner fields are already set when case 2 renders the first
                    // page.
                    activity.viewModel.getAlbumPlayList(activity.albumId, false, activity.isFirstLoad)
                    // A source radio takes the profile slot with the upload control hidden;
                    // otherwise the uploader's avatar, id and nickname are shown with upload
                    // visible.
                    if (data.sourceRadio != null) {
                        activity.uploaderProfileView?.setArrowVisible(true)
                        activity.uploaderProfileView?.setUploadVisible(View.GONE)
                        activity.uploaderProfileView?.setUploaderInfo(
                            data.sourceRadio?.cover?.url,
                            data.sourceRadio?.soundId,
                            data.sourceRadio?.title,
                            20
                        )
                    } else {
                        activity.uploaderProfileView?.setArrowVisible(true)
                        activity.uploaderProfileView?.setUploadVisible(View.VISIBLE)
                        activity.uploaderProfileView?.setUploaderInfo(
                            data.uploader?.avatar,
                            data.uploader?.uploaderId,
                            data.uploader?.nickName,
                            20
                        )
                    }
                    // Example: with startTimeMillis at 1000 and the detail arriving at 1450 on the
                    // elapsed clock, load_duration becomes "450".
                    activity.logViewConfig?.apply {
                        loaded = true
                        extraParams.put("load_duration", (SystemClock.elapsedRealtime() - activity.startTimeMillis).toString())
                        extraParams.put("ops", activity.operation)
                    }
                } else {
                    // A null detail leaves the header untouched and requests no sound list.
                    activity.showEmptyOrError(false)
                }
            }

            2 -> {
                // first page of sounds
                val data = it as AlbumPlayListEntity?
                activity.showEmptyOrError(true)
                if (data != null) {
                    // On a null page isActive keeps its earlier value, and that value still
                    // decides between loadMoreComplete and loadMoreEnd below.
                    activity.isActive = data.pager.hasMore
                    activity.soundAdapter?.setNewInstance(data.soundList.toMutableList())
                }
                if (activity.isActive) {
                    activity.soundAdapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    activity.soundAdapter?.loadMoreModule?.loadMoreEnd(false)
                }
                val binding = activity.binding
                // An owner with no sounds, or with a null page, sees the owner empty view; a
                // non-owner sees the list even when it is empty.
                if (data?.soundList.isNullOrEmpty() && activity.isOwner) {
                    binding.ownerEmptyView.visible()
                    binding.soundListView.gone()
                } else {
                    binding.ownerEmptyView.gone()
                    binding.soundListView.visible()
                }
            }

            3 -> {
                // further pages of sounds
                val data = it as AlbumPlayListEntity?
                if (data != null) {
                    activity.isActive = data.pager.hasMore
                    activity.soundAdapter?.addData(data.soundList)
                    // A page shorter than ten ends loading whatever hasMore says: 7 items end it,
                    // while 10 items allow another request.
                    if (data.soundList.size < 10) {
                        activity.soundAdapter?.loadMoreModule?.loadMoreEnd(false)
                    } else {
                        activity.soundAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                    // The player's queue is refreshed only while the current item belongs to this
                    // album, so the newly loaded sounds join it.
                    if (GlobalAudioPlayer.currentItem?.albumId == activity.albumId) {
                        activity.albumId?.let { al ->
                            activity.buildSceneParams(al)
                            val sceneCache = BasicAudioPlaybackManager.sceneParams?.let { AppUtils2.getListForScene(it) } ?: listOf<Any?>()
                            val list = ArrayList<AudioMediaItem>()
                            // Entries that are not SceneCacheData, or whose cacheId differs from
                            // the album id, are ignored; the subjects of every matching cache are
                            // appended in order.
                            sceneCache.filterIsInstance<SceneCacheData>().forEach { cache ->
                                if (cache.cacheId == al) {
                                    cache.playerSubjects.forEach {
                                        list.add(it.toPlaybackItem())
                                    }
                                }
                            }
                            // The list is sent even when no cache matched, in which case it is
                            // empty.
                            AppUtils2.getGlobalViewModel().updateMediaList(list)
                        }
                    }
                } else {
                    // A null further page puts the load-more footer into its failed state.
                    activity.soundAdapter?.loadMoreModule?.loadMoreFail()
                }
            }

            4 -> {
                val deleteSuccess = it as Boolean
                // The creator page shows its albums again.
                ServiceLocator.get(AlbumViewState::class.java)?.openPublishTab(1)
                activity.finish()
            }

            5 -> {
                val deleteSuccess = it as Boolean
                // Only a successful delete reopens the creator's publish tab and reloads this
                // album.
                if (deleteSuccess) {
                    ServiceLocator.get(AlbumViewState::class.java)?.openPublishTab(1)
                    activity.loadAlbum()
                }
            }

            6 -> {
                val subject = it as String?
                activity.resetPlayingStates()
                if (subject.isNullOrBlank()) {
                    activity.updateSubjectPlayState(DetailConstants.PlayState.INITIAL, subject)
                } else {
                    activity.updateSubjectPlayState(DetailConstants.PlayState.PAUSED, subject)
                }
            }

            7 -> {
                val history = it as HistoryRecord?
                val lastPlaying = GlobalAudioPlayer.currentItem
                val isPlaying = GlobalAudioPlayer.isPlaying()
                // With no current item, this is true only when albumId is also null.
                val isPlayingAlbum = lastPlaying?.albumId == activity.albumId
                val hasTodayPlayHistory = history != null
                val tag = activity.logTag

                // The branches depend on three flags: playing, same album, and history present.
                // Playback starts only when nothing is playing. A history entry wins over
                // playAlbum, which marks the adapter data's first subjectId as playing.
                if (!isPlaying) {
                    if (isPlayingAlbum) {
                        if (hasTodayPlayHistory) {
                            BasicAudioPlaybackManager.play(history!!.subjectId)
                            activity.updateSubjectPlayState(DetailConstants.PlayState.PLAYING, history?.subjectId)
                        } else {
                            // Same album with no history is only logged; no play state changes.
                            AppLogUtils.logDebugIfEnabled(
                                tag, "错误: 出现业务逻辑矛盾状态！isPlaying=$isPlaying, isPlayingAlbum=$isPlayingAlbum, hasHistory=$hasTodayPlayHistory", false)
                        }
                    } else {
                        if (hasTodayPlayHistory) {
                            BasicAudioPlaybackManager.play(history!!.subjectId)
                            activity.updateSubjectPlayState(DetailConstants.PlayState.PLAYING, history?.subjectId)
                        } else {
                            BasicAudioPlaybackManager.playAlbum(activity.albumId.orEmpty())
                            // The first row of the adapter is marked playing; with an empty
                            // adapter the subject id passed is null.
                            activity.updateSubjectPlayState(DetailConstants.PlayState.PLAYING, activity.soundAdapter?.data?.getOrNull(0)?.subjectId)
                        }
                    }
                } else {
                    if (isPlayingAlbum) {
                        if (hasTodayPlayHistory) {
                            activity.updateSubjectPlayState(DetailConstants.PlayState.PLAYING, history?.subjectId)
                        } else {
                            AppLogUtils.logDebugIfEnabled(
                                tag, "错误: 出现业务逻辑矛盾状态！isPlaying=$isPlaying, isPlayingAlbum=$isPlayingAlbum, hasHistory=$hasTodayPlayHistory", false)
                        }
                    } else {
                        if (hasTodayPlayHistory) {
                            // Another album is playing: today's history row shows paused, and
                            // without history only the play button returns to its initial state.
                            activity.updateSubjectPlayState(DetailConstants.PlayState.PAUSED, history?.subjectId)
                        } else {
                            activity.updatePlayButton(DetailConstants.PlayState.INITIAL)
                        }
                    }
                }
            }

            8 -> {
                val subject = it as String?
                if (subject != null) {
                    // The state is fixed at PAUSED, so a row already paused is neither reset nor
                    // redrawn.
                    val playState = DetailConstants.PlayState.PAUSED
                    // Updates apply only when the current item belongs to this album.
                    // updatePlayButton runs even when no entry in the adapter data matches subject.
                    if (GlobalAudioPlayer.currentItem?.albumId == activity.albumId) {
                        activity.soundAdapter?.data?.forEachIndexed { position, vcSubject ->
                            if (vcSubject.subjectId == subject) {
                                if (playState != vcSubject.playState) {
                                    // Other rows are reset before the matching row is set, and the
                                    // "status" payload lets the adapter rebind that row partly.
                                    activity.resetPlayingStates()
                                    vcSubject.playState = playState
                                    activity.soundAdapter?.notifyItemChanged(position, "status")
                                }
                            }
                        }
                        activity.updatePlayButton(playState)
                    }
                }
            }

            9 -> {
                // favorite cancelled
                val data = it as Boolean
                // A false result leaves the icon and albumDetail as they were.
                if (data) {
                    activity.binding.ivFavorite.setImageResource(R.drawable.ic_favorite_unselect)
                    // albumDetail must already be set by the detail branch here.
                    activity.albumDetail!!.favInfo.hasFavorite = false
                }
            }

            else -> {
                // favorite added
                val data = it as Boolean
                if (data) {
                    activity.binding.ivFavorite.setImageResource(R.drawable.ic_favorite_select)
                    activity.albumDetail!!.favInfo.hasFavorite = true
                }
            }
        }
        return Unit
    }
}
