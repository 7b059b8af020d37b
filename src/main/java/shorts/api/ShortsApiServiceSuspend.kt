@file:JvmName("ShortsApiServiceSuspend")

package shorts.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.model.CategoryBean
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.MovieBean
import com.transsion.syvanix.model.PlayListResp
import com.transsion.syvanix.model.RefreshBaseDto
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.s0_2
import okio.BufferedSink

// ShortsApiService's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions, with the JSON bodies they build.

suspend fun ShortsApiService.getGenreTop(host: String?, body: RequestBody): BaseDto<CategoryBean> =
    getGenreTop(host, body.asS0())

suspend fun ShortsApiService.getSubjectList(host: String?, body: RequestBody): RefreshBaseDto<MovieBean> =
    getSubjectList(host, body.asS0())

suspend fun ShortsApiService.getFilterItems(host: String?, tabId: Int, filterItemVer: String?): BaseDto<FilterItems> =
    getFilterItems(host, tabId, filterItemVer)

suspend fun ShortsApiService.getPlaylistContent(
    host: String?,
    page: Int,
    perPage: Int,
    label: String?,
    category: String?,
    recType: String?,
    topIds: String?,
    tabId: Int,
): BaseDto<PlayListResp> =
    getPlaylistContent(host, page, perPage, label, category, recType, topIds, tabId)

/** The service's body type is s0_2; any other request body is written through one. */
fun RequestBody.asS0(): s0_2 = this as? s0_2 ?: object : s0_2() {
    override fun contentType(): MediaType? = this@asS0.contentType()
    override fun contentLength(): Long = this@asS0.contentLength()
    override fun writeTo(sink: BufferedSink) = this@asS0.writeTo(sink)
}
