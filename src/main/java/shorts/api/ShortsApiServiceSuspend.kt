@file:JvmName("ShortsApiServiceSuspend")

package shorts.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.model.CategoryBean
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.MovieBean
import com.transsion.syvanix.model.PlayListResp
import com.transsion.syvanix.model.RefreshBaseDto
import okhttp3.RequestBody

// ShortsApiService's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions, with the JSON bodies they build.

suspend fun ShortsApiService.getGenreTop(host: String?, body: RequestBody): BaseDto<CategoryBean> =
    getGenreTop(host, body)

suspend fun ShortsApiService.getSubjectList(host: String?, body: RequestBody): RefreshBaseDto<MovieBean> =
    getSubjectList(host, body)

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
