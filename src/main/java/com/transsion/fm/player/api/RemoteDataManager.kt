/*
 * Loads album episode windows, single sounds and recommendations from PlayerApi, and keeps paging
 * state for each album. Setting albumId stores a copy of the current EpRange under the previous
 * album and restores the next album's saved copy or a new one. loadAlbumData then reads that range
 * to choose which episodes to request, and realRequest widens it from each response. Fetched
 * sounds get local history progress and, once their download is complete, the download task's url
 * in place of the first audio or radio entry.
 */
package com.transsion.fm.player.api

import ads.util.ServiceLocator
import android.text.TextUtils
import app.registry3.HistoryService
import app.support.AppLogUtils
import app.util2.AppHelper
import voiceapi.AudioService
import category.CategoryConstants
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.subtitle_download.task.TaskHelper
import java.io.Serializable
import kotlin.math.max
import kotlinx.coroutines.coroutineScope
import ads.util.ServiceLocator as ApiConstants

/**
 * 远程数据管理器
 */
class RemoteDataManager {

    /**
     * Service object for PlayerApi, created through ServiceLocator's instance when the manager is
     * built.
     */
    private val api = ApiConstants.getInstance().create(PlayerApi::class.java)

    /**
     * Saved paging states keyed by album id; the values are copies, so later edits to epRange do
     * not change a saved entry.
     */
    private val cache = LinkedHashMap<String, EpRange>()

    /** 当前的ep区间 */
    private var epRange = EpRange()

    var albumId = ""
        set(value) {
            // Assigning the same id again keeps the current range. On a change, say from A to B
            // and back to A, A's range is saved on leaving and copied back on return, so paging
            // resumes where it stopped.
            if (field != value) {
                // An empty previous id is not cached, so the first album set after construction
                // saves nothing.
                if (field.isNotEmpty()) {
                    cache[field] = EpRange.copy(epRange)
                }
                val historyValue = cache[value]
                epRange =
                    if (historyValue != null) EpRange.copy(historyValue) else EpRange()
            }
            field = value
        }

    /** The paging state of the current album (the loaded episode range and whether more follow). */
    val pageState: EpRange
        get() = epRange

    /** Switches to [value]'s album, keeping each album's paging state (see [albumId]). */
    fun updateAlbumId(value: String) {
        albumId = value
    }

    /** The sound's detail, with a finished download's local address (see [getSoundData]). */
    suspend fun fetchSoundInfo(soundId: String): PlayerSubject? = getSoundData(soundId) as PlayerSubject?

    /** Loads episodes [epFrom]..[epTo] of the current album and widens the paging state. */
    suspend fun loadRange(epFrom: Int, epTo: Int, direction: DataLoadDirection): AlbumInfoData =
        realRequest(epFrom, epTo, direction)

    /** Takes the paging state from an album list already held (see [updateEpRange]). */
    fun updateAlbumList(albumPlayList: AlbumPlayList?) = updateEpRange(albumPlayList)

    /**
     * Both services are looked up on first use and may be null; then progress falls back to 0 and
     * no download details are applied.
     */
    private val historyServiceLazy = lazy { ServiceLocator.get(HistoryService::class.java) }
    private val downloadManagerLazy = lazy { ServiceLocator.get(AudioService::class.java) }

    /**
     * Picks the next episode window around epRange.curEp. Returns null when the album id is empty
     * or no request is needed.
     */
    suspend fun loadAlbumData(): AlbumInfoData? {
        if (albumId.isEmpty()) return null

        val epFrom: Int
        val epTo: Int
        val orientation: DataLoadDirection
        // While the sentinels are still in place, no episode has been folded in yet, since
        // realRequest only moves them with minOf and maxOf. The first window starts five before
        // curEp, clamped to 1, and spans eleven episodes: curEp 3 gives 1..11, curEp 20 gives
        // 15..25.
        if (epRange.minEp == Int.MAX_VALUE || epRange.maxEp == Int.MIN_VALUE) {
            //第一次请求
            epFrom = if (epRange.curEp - 5 < 1) {
                1
            } else {
                epRange.curEp - 5
            }
            epTo = epFrom + 10
            orientation = DataLoadDirection.INIT
        } else if (epRange.minEp > 1 && epRange.curEp - epRange.minEp < 2) {
            //小于最小值，向前请求
            epFrom = if (epRange.minEp - 5 < 1) {
                1
            } else {
                epRange.minEp - 5
            }
            epTo = epRange.minEp - 1
            orientation = DataLoadDirection.FORWARD
        } else {
            //当前值
            if (!epRange.hasMoreAlbumList) {
                AppLogUtils.logError("RemoteDataManager", "不请求", false)
                return null
            }

            // Within two episodes of maxEp, requests from the larger of curEp and maxEp for five
            // more: maxEp 25 with curEp 24 gives 25..30, so the boundary episode is asked for
            // again. Otherwise the loaded window still has room and nothing is loaded.
            if (epRange.maxEp - epRange.curEp < 2) {
                //大于最大值，向后请求
                epFrom = max(epRange.curEp, epRange.maxEp)
                epTo = max(epRange.curEp, epRange.maxEp) + 5
                orientation = DataLoadDirection.BACKWARD
            } else {
                AppLogUtils.logError("RemoteDataManager", "不请求", false)
                return null
            }
        }
        AppLogUtils.logError(
            "RemoteDataManager",
            "getAlbumData epFrom = $epFrom epTo = $epTo minEp = ${epRange.minEp} maxEp = ${epRange.maxEp} albumId = $albumId orientation = $orientation",
            false
        )
        return realRequest(epFrom, epTo, orientation)
    }

    /**
     * Fills in the default category key when none is set, then returns the response data of the
     * next recommendation for the album and sound as it comes.
     */
    suspend fun getRecommend(albumId: String, soundId: String): Any? {
        if (TextUtils.isEmpty(CategoryConstants.categoryKey)) {
            CategoryConstants.categoryKey = CategoryConstants.defaultCategoryKey.value
        }

        return api.getNextRecommend(CategoryConstants.categoryKey, albumId, soundId).data
    }

    /**
     * Returns null for an empty id, when the response carries no data, or when any exception is
     * thrown along the way; the exception is printed.
     */
    suspend fun getSoundData(subjectId: String): Serializable? {
        if (subjectId.isEmpty()) return null

        return try {
            (api.fetchSound(subjectId).data)?.let { soundBean ->
                val subject: PlayerSubject = TaskHelper.toPlayerSubject(soundBean)
                val soundId = subject.subjectId ?: ""
                coroutineScope {
                    val downloadTaskBean =
                        downloadManagerLazy.value?.getDownloadInfo(soundId)?.taskBean
                    // Task id and status are copied for any known download. Only a completed one
                    // also replaces the first audio url (subjectType 1) or the first radio url
                    // (subjectType 2); other types keep the remote url.
                    if (downloadTaskBean != null) {
                        subject.taskId = downloadTaskBean.taskId ?: ""
                        subject.downloadStatus = downloadTaskBean.status
                        if (downloadTaskBean.status == DownloadState.COMPLETED) {
                            //更新成本地播放地址
                            if (subject.subjectType == 1) {
                                subject.resources?.audioList?.firstOrNull()?.url =
                                    downloadTaskBean.url
                            } else if (subject.subjectType == 2) {
                                subject.resources?.radioList?.firstOrNull()?.url =
                                    downloadTaskBean.url
                            }
                        }
                    }
                }
                // Returns from getSoundData itself because let is inline; when the data is null,
                // let yields null instead.
                return subject
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fetches episodes epFrom..epTo of the current albumId and updates each sound that has an id.
     * It widens epRange from their episode numbers and records whether more pages exist. Sounds
     * without a subjectId are left as delivered.
     */
    private suspend fun realRequest(
        epFrom: Int,
        epTo: Int,
        direction: DataLoadDirection
    ): AlbumInfoData {
        if (TextUtils.isEmpty(CategoryConstants.categoryKey)) {
            CategoryConstants.categoryKey = CategoryConstants.defaultCategoryKey.value
        }

        val list = api.fetchAlbumPlaylist(
            channelId = CategoryConstants.categoryKey,
            albumId = albumId,
            epFrom = epFrom,
            epTo = epTo
        )
        list.data?.let { response ->
            response.soundList?.forEach { subject ->
                subject.subjectId?.let { subjectId ->
                    val localProgress =
                        historyServiceLazy.value?.findHistory(subjectId)?.progress ?: 0L
                    subject.progress = localProgress
                    val downloadTaskBean =
                        downloadManagerLazy.value?.getDownloadInfo(subjectId)?.taskBean
                    if (downloadTaskBean != null && downloadTaskBean.status == DownloadState.COMPLETED) {
                        if (subject.subjectType == 1) {
                            //更新成离线播放地址
                            subject.resources?.audioList?.firstOrNull()?.url =
                                downloadTaskBean.url
                        } else if (subject.subjectType == 2) {
                            //更新成离线播放地址
                            subject.resources?.radioList?.firstOrNull()?.url =
                                downloadTaskBean.url
                        }
                    }
                    // Set even without a download task, in which case the task id becomes empty
                    // and the status null.
                    subject.taskId = downloadTaskBean?.taskId ?: ""
                    subject.downloadStatus = downloadTaskBean?.status
                    // Only widens the range: with minEp 5 and maxEp 15, a response covering 16..20
                    // makes it 5..20.
                    subject.belongToAlbum?.ep?.let { ep ->
                        epRange.minEp = minOf(ep, epRange.minEp)
                        epRange.maxEp = maxOf(ep, epRange.maxEp)
                    }
                    subject.ops = AppHelper.ops
                }
            }
        }

        AppLogUtils.logError(
            "RemoteDataManager",
            "realRequest epFrom = $epFrom epTo = $epTo minEp = ${epRange.minEp} maxEp = ${epRange.maxEp}",
            false
        )

        // A missing pager or hasMore counts as more to load, so paging stops only on an explicit
        // false.
        epRange.hasMoreAlbumList = list.data?.pager?.hasMore ?: true

        return AlbumInfoData(list.data, direction)
    }

    /**
     * The first [count] episodes of an operation list's album from [belongEp] on, which stand in
     * for the album's entry until its own page loads; null when the album has no episode there.
     * The album's paging state is left as it is.
     */
    suspend fun fetchOperateAlbumPlaceholder(albumId: String, belongEp: Int, count: Int): OperateAlbumPlaceholderResult? {
        // The channel here comes from config.CategoryConstants.requestHost, not from the category
        // key that realRequest uses.
        val channelId = config.CategoryConstants.requestHost()
        // Requests count episodes from belongEp on: belongEp 5 with count 3 asks for 5..7. Null
        // data or an empty list returns null.
        val sounds = api.fetchAlbumPlaylist(channelId, albumId, belongEp, belongEp + count - 1).data?.soundList ?: return null
        val subjects = ArrayList(sounds)
        val firstSubject = subjects.firstOrNull() ?: return null
        // Unlike realRequest, only ops is set here; history progress and download details are not
        // applied.
        subjects.forEach { it.ops = AppHelper.ops }
        return OperateAlbumPlaceholderResult(albumId, subjects, firstSubject)
    }

    /**
     * Replaces the range with the smallest and largest episode numbers in the list rather than
     * widening it. A list without any episode numbers keeps the old min and max.
     */
    fun updateEpRange(albumPlayList: AlbumPlayList?) {
        albumPlayList ?: return
        val epList = albumPlayList.soundList.mapNotNull { it.belongToAlbum?.ep }
        if (epList.isNotEmpty()) {
            epRange.minEp = epList.min()
            epRange.maxEp = epList.max()
        }
        // Without pager.hasMore, more is assumed while fewer episodes are known than totalCount,
        // which counts as 0 when absent: 10 episodes of 30 gives true, and no totalCount gives
        // false.
        epRange.hasMoreAlbumList = albumPlayList.pager.hasMore ?: (
            epList.size < (albumPlayList.pager.totalCount
                ?: 0)
            )
    }
}
