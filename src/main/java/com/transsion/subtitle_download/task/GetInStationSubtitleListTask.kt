/*
 * Turns a fetched subtitle list for one resource into stored download rows and starts the
 * downloads that fit the user's language. disposeResponse reports on the main thread whether the
 * list has any subtitles and moves a system-language entry to the front. It then compares the list
 * with the rows already stored for the resource id, may remove stale rows, and passes each new
 * entry to saveAndDownload. saveAndDownload inserts a row, tells SubtitleConfig.listeners and
 * decides whether to download it. When no download starts, SubtitleTaskNotifier is told there is
 * no new task.
 */
package com.transsion.subtitle_download.task

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.tn.lib.net.bean.BaseDto
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.bean.SubtitleItem
import com.transsion.subtitle_download.bean.SubtitleListBean
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import com.transsion.subtitle_download.utils.AppUtils
import com.transsion.subtitle_download.utils.SubtitleDownloadHolder
import com.transsion.subtitle_download.utils.SubtitleTaskNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger
import settings.SubtitleSettings
import java.io.File
import java.util.Locale

/**
 * Holds no state besides subtitleLazy; the methods reach the subtitle database, settings and MMKV
 * store through their singletons.
 */
object GetInStationSubtitleListTask {

    /** The subtitle list requests the host app set up; a list fetch fails while there are none. */
    val subtitleLazy = lazy {
        // checkNotNull throws IllegalStateException on the first read of value while listApi is
        // null; a Kotlin lazy whose initializer throws caches nothing, so a read after listApi is
        // set can still succeed.
        checkNotNull(SubtitleConfig.listApi) { "no subtitle list api set in SubtitleConfig" }
    }

    fun download(dbBean: SubtitleDownloadTable) {
        // Each call makes a new scope and keeps no Job, so the download cannot be cancelled from
        // here and this returns before it starts.
        CoroutineScope(Dispatchers.IO).launch {
            SubtitleFileDownloadTask.download(dbBean, false)
        }
    }

    suspend fun disposeResponse(result: BaseDto<SubtitleListBean>, updateActivityRecord: ((Boolean) -> Unit)?, updateLabelRecord: String?, updateSeasonRecord: String?, updateSeasonNumberRecord: String?, updateSeasonCodeRecord: Int, updatePlotSelectionRecord: Int, updateEpisodeCodeRecord: Int, ListenerExceptionHolderRecord: String) {
        // This list is changed in place below by removeAt and add, so the change is seen through
        // result.data too.
        val updateEpisodeCodeArgs = result.data?.extSubtitle
        if (updateEpisodeCodeArgs == null) {
            // A missing list counts as no subtitles: the callback gets false on the main thread
            // and the database is not touched.
            withContext(Dispatchers.Main) {
                updateActivityRecord?.invoke(false)
            }
            Logger.e("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> subtitles.data?.extSubtitle == null -- 当前资源没有对应的字幕资源", true)
            return
        }

        // 系统语言的字幕排到第一位
        runCatching {
            // This Int shadows the String parameter of the same name only inside this block; the
            // saveAndDownload calls below pass the parameter. It ends as the last index whose
            // language matches the system language, or -1.
            var updateSeasonNumberRecord = -1
            updateEpisodeCodeArgs.forEachIndexed { index, subtitleItem ->
                if (TextUtils.equals(
                        subtitleItem.lanAbbr?.uppercase(Locale.ROOT),
                        AppUtils.getSystemLanguage().uppercase(Locale.ROOT)
                    )
                ) {
                    updateSeasonNumberRecord = index
                }
            }
            // Index 0 needs no move and -1 means no match. Example: system language fr and
            // languages [en, es, fr] give index 2, which is moved first to make [fr, en, es]. An
            // exception here is swallowed by runCatching and the order stays as it was.
            if (updateSeasonNumberRecord > 0) {
                val removeSeasonNumberRecord = updateEpisodeCodeArgs.removeAt(updateSeasonNumberRecord)
                updateEpisodeCodeArgs.add(0, removeSeasonNumberRecord)
            }
        }

        val isEmpty = updateEpisodeCodeArgs.isEmpty()
        if (isEmpty) {
            withContext(Dispatchers.Main) {
                updateActivityRecord?.invoke(false)
            }
            Logger.w("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> subtitleItemList.isEmpty() == true -- 当前资源没有对应的字幕资源 --> resourceId = $updateLabelRecord -- subjectId = $updateSeasonRecord", true)
            return
        }
        // The callback gets true before any database work, so its result does not depend on
        // whether a download starts.
        withContext(Dispatchers.Main) {
            updateActivityRecord?.invoke(true)
        }

        val subtitleDatabseRecordBean = SubtitleDownloadDatabase.getInstance(Utils.getApp()).getSubtitleDownloadDao()
            .queryByResourceId(updateLabelRecord.orEmpty())

        var downloadRequired = false
        // True when rows exist and also when the query returns null; with null the cleanup loop
        // does nothing and every list entry is treated as new.
        if (subtitleDatabseRecordBean?.isNotEmpty() != false) {
            // 数据库已经有数据了，增量更新
            Logger.d("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> 获取到了字幕列表，对比本地数据库，增量更新 --> 数据库有数据了，增量更新", true)

            // 删除数据库失效的字幕&资源文件
            subtitleDatabseRecordBean?.forEach { dbItem ->
                if (dbItem.resourceStreamType == updateSeasonCodeRecord && (dbItem.isDownloaded.not() || dbItem.isInner)) {
                    // Only rows of this stream type that are not downloaded or are inner get here;
                    // downloaded rows of other kinds stay even when the server no longer lists
                    // them.
                    val netAnyMatch = updateEpisodeCodeArgs.any {
                        TextUtils.equals(dbItem.id, it.id)
                    }

                    if (netAnyMatch.not()) {
                        // With auto delete off, stale rows and their files are kept.
                        if (SubtitleSettings.getInstance().isAutoDeleteEnabled()) {
                            val path = dbItem.path
                            // A failure deleting the file is only logged; the row is deleted below
                            // either way.
                            runCatching {
                                val file = File(path.orEmpty())
                                val deleteResult = if (file.exists()) {
                                    if (file.delete()) {
                                        "文件删除成功"
                                    } else {
                                        "文件删除失败"
                                    }
                                } else {
                                    "文件不存在"
                                }
                                Logger.d("ORSubtitle_d", AppUtils::class.java.simpleName + " --> deleteFile() --> $deleteResult --> path = ${path}", true)
                            }.onFailure {
                                Logger.e("ORSubtitle_d", AppUtils::class.java.simpleName + " --> deleteFile() --> 删除文件发生异常 --> it = $it", true)
                            }

                            SubtitleDownloadDatabase.getInstance(Utils.getApp()).getSubtitleDownloadDao().delete(dbItem)

                            Logger.d("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> delete(dbItem) --> 删除无效字幕数据&资源文件成功 --> it = $dbItem", true)
                        }
                    }
                }
            }

            // 对比字幕，增量更新
            var hasOtherLanguage = true
            updateEpisodeCodeArgs.forEach { subtitleItem ->
                // 列表中出现系统语言的字幕后不再标记
                val isMatch = (TextUtils.equals(
                        subtitleItem.lanAbbr?.uppercase(Locale.ROOT),
                        AppUtils.getSystemLanguage().uppercase(Locale.ROOT)
                    ))
                // Turns false at the first system-language entry and stays false. Since the
                // reorder puts a matching entry first, the flag is false for the whole list
                // whenever any entry matches, so English is taken only when no system-language
                // subtitle is listed.
                hasOtherLanguage = isMatch.not() && hasOtherLanguage
                // An entry is known when a row of this resource has the same id and stream type;
                // only unknown entries reach saveAndDownload.
                val dbCheckListMatch = subtitleDatabseRecordBean?.any {
                    TextUtils.equals(subtitleItem.id, it.id) && updateSeasonCodeRecord == it.resourceStreamType
                } ?: false
                if (dbCheckListMatch.not()) {
                    // Arguments go by position: this method's updateSeasonRecord fills
                    // saveAndDownload's updateLabelRecord and updateLabelRecord fills its
                    // updateSeasonRecord, so the resource id lands in the table's third
                    // constructor argument.
                    val itemSubtitleBean = saveAndDownload(updateSeasonRecord, updateLabelRecord, updateSeasonNumberRecord, updateSeasonCodeRecord, updatePlotSelectionRecord, updateEpisodeCodeRecord, subtitleItem, hasOtherLanguage, null, null, ListenerExceptionHolderRecord)
                    if (itemSubtitleBean) {
                        // Only ever set to true, so one started download among all entries is
                        // enough.
                        downloadRequired = itemSubtitleBean
                    }
                }
            }
        } else {
            // 数据库还没有对应的数据，全部保存
            Logger.d("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> 数据库还没有对应的数据 --> 全部保存 --> 下载对应系统语言的字幕 -- subtitleItemList.size = ${updateEpisodeCodeArgs.size} -- getSystemLanguage = ${AppUtils.getSystemLanguage()}", true)

            var systemLanguageMissing = true
            updateEpisodeCodeArgs.forEach { subtitleItem ->
                // 列表中出现系统语言的字幕后不再标记
                val isMatch = (TextUtils.equals(
                        subtitleItem.lanAbbr?.uppercase(Locale.ROOT),
                        AppUtils.getSystemLanguage().uppercase(Locale.ROOT)
                    ))
                // Same rule as hasOtherLanguage: every entry is saved here, and the English
                // fallback applies only when no entry matches the system language.
                systemLanguageMissing = isMatch.not() && systemLanguageMissing
                val itemSubtitleBean = saveAndDownload(updateSeasonRecord, updateLabelRecord, updateSeasonNumberRecord, updateSeasonCodeRecord, updatePlotSelectionRecord, updateEpisodeCodeRecord, subtitleItem, systemLanguageMissing, null, null, ListenerExceptionHolderRecord)
                if (itemSubtitleBean) {
                    downloadRequired = itemSubtitleBean
                }
            }
        }

        // Also reached when every entry was already stored, since those are skipped and start
        // nothing.
        if (downloadRequired.not()) {
            Logger.d("ORSubtitle_d", GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse() --> 本次没有生成新的字幕下载任务", true)
            SubtitleTaskNotifier.notifyNoNewTask(GetInStationSubtitleListTask::class.java.simpleName + " --> disposeResponse()")
        }
    }

    /** disposeResponse for a caller that listens through an ISubtitleDownloadCallback. */
    suspend fun disposeResponse2(result: BaseDto<SubtitleListBean>, callback: ISubtitleDownloadCallback?, resourceId: String?, subjectId: String?, subjectName: String?, resourceStreamType: Int, ep: Int, se: Int, ops: String) {
        // it::onResult is bound to the given callback, so disposeResponse calls that object's
        // onResult on the main thread; a null callback means no result is reported.
        disposeResponse(result, callback?.let { it::onResult }, resourceId, subjectId, subjectName, resourceStreamType, ep, se, ops)
    }

    /** A failed list request reports no subtitles. */
    fun notifyDownloadFailed(callback: ISubtitleDownloadCallback?) {
        // Runs on the caller's thread, unlike the main-thread reports in disposeResponse.
        callback?.onResult(false)
    }

    /**
     * Returns true only when this call hands the row to SubtitleFileDownloadTask. The lookup is by
     * subtitle id and stream type, not resource, so a row stored earlier under another resource is
     * reused with no insert or listener call, and only the language choice runs.
     */
    private suspend fun saveAndDownload(
        updateLabelRecord: String?,
        updateSeasonRecord: String?,
        updateSeasonNumberRecord: String?,
        updateSeasonCodeRecord: Int,
        updatePlotSelectionRecord: Int,
        updateEpisodeCodeRecord: Int,
        subtitleItem: SubtitleItem,
        downTxt: Boolean,
        joinOneRecord: String?,
        updateSeasonNumberRecord2: String?,
        listenerExceptionHolderRecord: String
    ): Boolean {
        var downloadStart = false
        var dbBean = SubtitleDownloadDatabase.getInstance(Utils.getApp()).getSubtitleDownloadDao()
            .getSubtitleDownloadInfo(subtitleItem.id.orEmpty(), updateSeasonCodeRecord)
        // 数据库没有该字幕的记录
        if (dbBean == null) {
            // A new row starts with an empty path; the entry's own episode and season win, and the
            // passed values are used only when the entry has none.
            val itemSubtitleRealmBean = SubtitleDownloadTable(
                subtitleItem.id.orEmpty(),
                updateSeasonCodeRecord,
                updateSeasonRecord.orEmpty(),
                subtitleItem.lan,
                subtitleItem.lanName,
                subtitleItem.url,
                subtitleItem.size,
                subtitleItem.delay,
                subtitleItem.downloads,
                subtitleItem.type?.toInt() ?: 1,
                "",
                subtitleItem.name,
                updateLabelRecord,
                subtitleItem.episode?.toInt() ?: updatePlotSelectionRecord,
                subtitleItem.season?.toInt() ?: updateEpisodeCodeRecord,
                0,
                updateSeasonNumberRecord,
                0,
                path = "",
                ugcVideoId = joinOneRecord,
                ugcVideoCollectionId = updateSeasonNumberRecord2,
                ops = listenerExceptionHolderRecord
            ).apply {
                // type is set to 1 on every new row after the constructor has run.
                type = 1
            }

            SubtitleDownloadDatabase.getInstance(Utils.getApp()).getSubtitleDownloadDao().insertSubtitleDownloadInfo(itemSubtitleRealmBean)
            // Listeners hear only about rows inserted here, after the insert.
            for (listener in SubtitleConfig.listeners) {
                listener.onSaveDownload(itemSubtitleRealmBean)
            }
            dbBean = itemSubtitleRealmBean
        }
        // The language the user picked earlier; null or empty means no pick.
        val selectSubtitleLanguage = SubtitleDownloadHolder.mmkv.value.getString("k_subtitle_select_lan", null)

        // Only the first matching branch runs, so the user's pick outranks the system language and
        // both outrank English. Example: pick es, system fr: an es entry downloads by the first
        // branch, an fr entry by the second, an en entry only if downTxt is true. A null lanAbbr
        // matches no branch.
        when {
            !selectSubtitleLanguage.isNullOrEmpty() && selectSubtitleLanguage.uppercase() == dbBean.lanAbbr?.uppercase() -> {
                // 如果用户设置的语言，保持用户设置的语言
                SubtitleFileDownloadTask.download(dbBean, false)
                downloadStart = true
            }
            dbBean.lanAbbr?.uppercase() == AppUtils.getSystemLanguage().uppercase() -> {
                // 如果系统语言字幕，自动选择
                SubtitleFileDownloadTask.download(dbBean, false)
                downloadStart = true
            }
            dbBean.lanAbbr?.uppercase() == "en".uppercase() -> {
                // 列表中没有系统语言的字幕时，自动选择英文字幕
                if (downTxt) {
                    SubtitleFileDownloadTask.download(dbBean, false)
                    downloadStart = true
                }
            }
        }

        return downloadStart
    }

}
