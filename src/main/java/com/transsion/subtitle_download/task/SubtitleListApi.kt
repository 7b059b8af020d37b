package com.transsion.subtitle_download.task

import com.tn.lib.net.bean.BaseDto
import com.transsion.subtitle_download.bean.SubtitleListBean

/**
 * The subtitle catalogue's list requests, one per way an item is looked up: by a video resource,
 * by a short drama's mini id (novel or MB catalogue), or by a subject's episode. Every request
 * carries the category code. The host app supplies it as [com.transsion.subtitle_download.SubtitleConfig.listApi].
 */
interface SubtitleListApi {
    suspend fun fetchSubtitlesByResource(categoryCode: String, subjectId: String, resourceId: String): BaseDto<SubtitleListBean>

    suspend fun fetchNovelSubtitles(categoryCode: String, miniId: String): BaseDto<SubtitleListBean>

    suspend fun fetchMbSubtitles(categoryCode: String, miniId: String): BaseDto<SubtitleListBean>

    suspend fun fetchSubtitles(categoryCode: String, subjectId: String, resourceId: String, episode: Int): BaseDto<SubtitleListBean>
}
