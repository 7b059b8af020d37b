/*
 * Fetches the in-station subtitle list for one title and passes it to
 * GetInStationSubtitleListTask.disposeResponse2 with the resource, episode, season and name
 * details held in the constructor. The suspend invoke first makes sure a category code is set. It
 * then picks one of four fetch calls by stream type and, for type 3, by app type. Any Throwable
 * raised along the way is logged and turned into a failure callback.
 */
package com.transsion.subtitle_download.task

import android.text.TextUtils
import category.CategoryConstants
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.bean.SubtitleAppType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppLogUtils

/**
 * subjectId, videoResourceId, syvaNixMiniId and episode feed the fetch calls; resourceId, ep, se,
 * subjectName and ops only go to the logs and to disposeResponse2.
 */
internal class DownloadSubtitleListAction(
    private val resStreamType: Int,
    private val subjectId: String,
    private val videoResourceId: String,
    private val syvaNixMiniId: String,
    private val episode: Int,
    private val resourceId: String,
    private val ep: Int,
    private val resultCallback: ISubtitleDownloadCallback,
    private val subjectName: String,
    private val se: Int,
    private val ops: String
) {
    suspend operator fun invoke() {
        //防御一下，防治程序异常导致崩溃
        try {
            // The API comes from the shared lazy on GetInStationSubtitleListTask, so the first
            // access creates it and later actions reuse the same instance.
            val subtitlesApi = GetInStationSubtitleListTask.subtitleLazy.value
            // Every fetch below sends categoryCode, so an empty or null code is replaced with the
            // default first; this writes the shared field, so later callers see the default too.
            if (TextUtils.isEmpty(CategoryConstants.categoryCode)) {
                CategoryConstants.categoryCode = CategoryConstants.defaultCategoryCodeLazy.value
            }
            // Stream type 2 queries by video resource, 3 by short TV mini id, others by episode
            val subtitles = when {
                resStreamType == 2 -> {
                    subtitlesApi.fetchSubtitlesByResource(
                        CategoryConstants.categoryCode, subjectId, videoResourceId
                    )
                }

                resStreamType == 3 -> {
                    // This when is used as an expression and has no else branch, so it must cover
                    // every SubtitleAppType value; adding a value means adding a fetch here.
                    when (SubtitleConfig.appType) {
                        SubtitleAppType.NOVEL -> subtitlesApi.fetchNovelSubtitles(
                            CategoryConstants.categoryCode, syvaNixMiniId
                        )

                        SubtitleAppType.MB -> subtitlesApi.fetchMbSubtitles(
                            CategoryConstants.categoryCode, syvaNixMiniId
                        )
                    }
                }

                else ->
                    subtitlesApi.fetchSubtitles(
                        CategoryConstants.categoryCode, subjectId, videoResourceId, episode
                    )
            }
            //无论接口是否成功或者失败，都走处理逻辑

            AppLogUtils.logError(
                "ORSubtitle_d",
                "${GetInStationSubtitleListTask::class.java.simpleName} --> download() --> 请求接口获取字幕列表并进行处理" +
                        " --> subjectId = $subjectId" + " -- resourceId = $resourceId -- ep = $ep" + ",resStreamType:$resStreamType, syvaNixMiniId:$syvaNixMiniId --> subtitles = $subtitles",
                true
            )
            GetInStationSubtitleListTask.disposeResponse2(
                subtitles,
                resultCallback,
                resourceId,
                subjectId,
                subjectName,
                resStreamType,
                ep,
                se,
                ops
            )
        } catch (e: Throwable) {
            AppLogUtils.logWarning(
                "ORSubtitle_d",
                "${GetInStationSubtitleListTask::class.java.simpleName} --> download() --> 请求接口获取字幕列表并进行处理" +
                        " --> subjectId = $subjectId" + " -- resourceId = $resourceId -- ep = $ep resStreamType:$resStreamType, syvaNixMiniId:$syvaNixMiniId" + " - --> 请求接口发生异常 --> Throwable.it = $e",
                true
            )
            // The failure callback is moved to the main dispatcher, so listeners get it on the
            // main thread whatever context invoke ran in.
            withContext(Dispatchers.Main) {
                GetInStationSubtitleListTask.notifyDownloadFailed(resultCallback)
            }
        }
    }
}
