@file:JvmName("ShortsApiServiceSuspend")

package shorts.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.model.CategoryBean
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.MovieBean
import com.transsion.syvanix.model.PlayListResp
import com.transsion.syvanix.model.RefreshBaseDto
import coroutines.context.ContinuationBridge
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.s0_2
import okio.BufferedSink
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// ShortsApiService's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions, with the JSON bodies they build.

suspend fun ShortsApiService.getGenreTop(host: String?, body: RequestBody): BaseDto<CategoryBean> =
    suspendCoroutineUninterceptedOrReturn { getGenreTop(host, body.asS0(), ContinuationBridge.toB2(it)) }

suspend fun ShortsApiService.getSubjectList(host: String?, body: RequestBody): RefreshBaseDto<MovieBean> =
    suspendCoroutineUninterceptedOrReturn { getSubjectList(host, body.asS0(), ContinuationBridge.toB2(it)) }

suspend fun ShortsApiService.getFilterItems(host: String?, tabId: Int, filterItemVer: String?): BaseDto<FilterItems> =
    suspendCoroutineUninterceptedOrReturn { getFilterItems(host, tabId, filterItemVer, ContinuationBridge.toB2(it)) }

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
    suspendCoroutineUninterceptedOrReturn {
        getPlaylistContent(host, page, perPage, label, category, recType, topIds, tabId, ContinuationBridge.toB2(it))
    }

/** The service interfaces' body type is s0_2; any other request body is written through one. */
internal fun RequestBody.asS0(): s0_2 = this as? s0_2 ?: object : s0_2() {
    override fun contentType(): MediaType? = this@asS0.contentType()
    override fun contentLength(): Long = this@asS0.contentLength()
    override fun writeTo(sink: BufferedSink) = this@asS0.writeTo(sink)
}
