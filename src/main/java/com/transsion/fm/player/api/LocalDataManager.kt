/*
 * Builds player-ready albums and tracks from finished downloads, adding playback history to each
 * track. Download records come from AudioService, and only those whose task status is COMPLETED
 * are kept. They are ordered by episode, and each is turned into a PlayerSubject by
 * jalvaRelBeanToPlayerSubject, which looks up its history record. getAlbumData serves the album
 * named by query, while getAllDownloadedAlbumData builds every downloaded audio album and keeps
 * the result in cachedAlbums. getSoundDataFromAllSortedAlbumData searches that cached list for one
 * track, and getSoundData builds one track straight from its download record.
 */
package com.transsion.fm.player.api

import com.alibaba.android.arouter.launcher.ARouter

import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.Author
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.subtitle_download.task.TaskHelper

import app.registry3.HistoryService

import voiceapi.AudioService

class LocalDataManager {

    /**
     * Resolved through ARouter on first use; when no implementation is found this stays null and
     * the loading methods return null.
     */
    private val downloadManager: AudioService? by lazy {
        ARouter.getInstance().navigation(AudioService::class.java)
    }
    /**
     * May be null, in which case tracks get no history: duration falls back, progress is 0 and ops
     * is empty or null.
     */
    private val historyService: HistoryService? by lazy {
        ARouter.getInstance().navigation(HistoryService::class.java)
    }

    /**
     * Key passed to getAlbumDownloadInfo; while it is empty getAlbumData returns null without
     * querying.
     */
    var query: String = ""
    /**
     * Written by getAllDownloadedAlbumData and again by getSoundDataFromAllSortedAlbumData; a null
     * or empty value makes the next call reload from the service.
     */
    var cachedAlbums: List<AlbumInfoData>? = null

    suspend fun getAlbumData(): AlbumInfoData? {
        if (query.isEmpty()) return null
        val soundList = mutableListOf<PlayerSubject>()

        // Null only when the service or its result is null; if nothing is completed, an album with
        // zero sounds is still returned. Episodes 3, 1, 2 come out as 1, 2, 3.
        val list = downloadManager?.getAlbumDownloadInfo(query)
            ?.filter { it.taskBean?.status == DownloadState.COMPLETED }
            ?.sortedBy { it.ep }
            ?.map { jalvaRelBeanToPlayerSubject(it) } ?: return null

        soundList.addAll(list)

        val pager = Pager(false, null, null, null, soundList.size)
        val album = AlbumPlayList(pager, soundList)
        return AlbumInfoData(albumList = album, dataOrientation = DataLoadDirection.INIT)
    }

    suspend fun getAllDownloadedAlbumData(): List<AlbumInfoData>? {
        // A non-empty cache is returned as is, so downloads finished later are not seen until
        // cachedAlbums is cleared.
        if (cachedAlbums != null && cachedAlbums!!.isNotEmpty()) {
            return cachedAlbums
        }

        val downloadedList = downloadManager?.getDownloadListBySubjectType(SubjectType.AUDIO.value)
            ?.filter { it.taskBean?.status == DownloadState.COMPLETED } ?: return null
        if (downloadedList.isEmpty()) return null
        // Records without an album id are grouped together under a single key.
        val groupByAlbum = downloadedList.groupBy { it.albumId.orEmpty() }

        val latestCreateTimeList =
            groupByAlbum.mapNotNull { (_, list) ->
                val latestCreateTime = list.lastOrNull()?.createTime ?: return@mapNotNull null
                latestCreateTime to list
            }.sortedByDescending { (createTime, _) -> createTime }

        val list = latestCreateTimeList.map { (_, list) ->
            val soundList = list.sortedBy { it.ep }.map { jalvaRelBeanToPlayerSubject(it) }
            val pager = Pager(false, null, 1, soundList.size, soundList.size)
            val album = AlbumPlayList(pager, soundList)
            // Albums without tracks become null here and are removed by filterNotNull.
            if (soundList.isEmpty()) return@map null
            AlbumInfoData(albumList = album, dataOrientation = DataLoadDirection.INIT)
        }.filterNotNull()
        // An empty result leaves the cache untouched and reports null.
        if (list.isEmpty()) return null
        cachedAlbums = list
        return list
    }

    /**
     * Returns null unless the record exists and is COMPLETED. voiceType 1 gives one Audio entry, 2
     * gives one Radio entry and any other value gives none. Unlike jalvaRelBeanToPlayerSubject,
     * progress and taskId are not set, and with no history the duration is 0.
     */
    suspend fun getSoundData(taskId: String): PlayerSubject? {
        val downloadInfo = downloadManager?.getDownloadInfo(taskId)
        val isCompleted = downloadInfo?.taskBean?.status == DownloadState.COMPLETED
        if (downloadInfo == null || !isCompleted) return null
        // As in jalvaRelBeanToPlayerSubject, the history duration is divided by 1000 below.
        // A missing record gives duration 0 and extra null.
        val historyRecord = historyService?.findHistory(taskId)
        return with(downloadInfo) {
            val subject = TaskHelper.toPlayerSubject(
                Subject(
                    subjectId,
                    voiceType,
                    title,
                    null,
                    Cover(null, null, null, coverUrl, null, thumbnail),
                    null,
                    null,
                    null,
                    BelongToAlbum(
                        albumId,
                        albumTitle,
                        ep,
                        Cover(null, null, null, albumCover, null, thumbnail),
                        albumCount
                    ),
                    Resource(
                        if (voiceType == 1) arrayListOf(
                            Audio(
                                null,
                                null,
                                0L,
                                taskBean?.size?.toString(),
                                taskBean?.path,
                                null
                            )
                        ) else arrayListOf(),
                        if (voiceType == 2) arrayListOf(
                            Radio(null, null, taskBean?.path, null)
                        ) else arrayListOf()
                    ),
                    null,
                    null,
                    historyRecord?.totalDuration?.let { it / 1000 } ?: 0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    historyRecord?.ops
                )
            )
            // The status is set after conversion, on the object TaskHelper returns.
            subject.downloadStatus = taskBean?.status
            subject
        }
    }

    /**
     * Looks in albums newest first and, within an album, in episode order. The first track whose
     * subjectId equals taskId is passed to TaskHelper.copyPlayerSubject.
     */
    suspend fun getSoundDataFromAllSortedAlbumData(taskId: String): PlayerSubject? {
        // When nothing is downloaded this sets the cache to null and the method returns null.
        cachedAlbums = getAllDownloadedAlbumData()
        val list = cachedAlbums ?: return null
        repeat(list.filterNotNull().size) { index ->
            val album = list[index]
            val subject = album.albumList?.soundList?.firstOrNull { it.subjectId == taskId }
            if (subject != null) {
                return TaskHelper.copyPlayerSubject(subject)
            }
        }
        return null
    }

    /**
     * Track duration prefers history, cut to whole seconds: 125000 gives 125 and 1999 gives 1.
     * Without history it uses the download's own duration.
     */
    suspend fun jalvaRelBeanToPlayerSubject(it: JalvaRelBean): PlayerSubject {
        val historyRecord = historyService?.findHistory(it.subjectId)
        // The history keeps the duration in milliseconds
        val duration = historyRecord?.totalDuration?.let { it / 1000 } ?: it.duration
        return with(it) {
            val subject = TaskHelper.toPlayerSubject(
                Subject(
                    subjectId,
                    voiceType,
                    title,
                    null,
                    Cover(null, null, null, coverUrl, null, thumbnail),
                    Author("", ""),
                    null,
                    FavInfo(null, false, null),
                    BelongToAlbum(
                        albumId,
                        albumTitle,
                        ep,
                        Cover(null, null, null, albumCover, null, thumbnail),
                        albumCount
                    ),
                    Resource(
                        if (voiceType == 1 && taskBean?.status == DownloadState.COMPLETED) {
                            arrayListOf(
                                Audio(
                                    subjectId,
                                    null,
                                    historyRecord?.totalDuration?.let { it / 1000 } ?: it.duration,
                                    taskBean?.size?.toString(),
                                    taskBean?.path,
                                    null
                                )
                            )
                        } else arrayListOf(),
                        if (voiceType == 2 && taskBean?.status == DownloadState.COMPLETED) {
                            arrayListOf(
                                Radio(null, null, taskBean?.path, null)
                            )
                        } else arrayListOf()
                    ),
                    null,
                    "",
                    duration,
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    historyRecord?.ops ?: ""
                )
            )
            subject.downloadStatus = taskBean?.status
            // Progress is 0 without history, and taskId is empty when the download has no task
            // bean.
            subject.progress = historyRecord?.progress ?: 0L
            subject.taskId = taskBean?.taskId.orEmpty()
            subject
        }
    }

}
