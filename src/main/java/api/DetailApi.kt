package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Pager
import com.transsion.fm.radio.detail.model.RadioDetailColumnsList
import com.transsion.fm.radio.detail.model.RadioDetailHighlights
import com.transsion.fm.radio.detail.model.RadioDetailSubject
import com.transsion.fm.radio.detail.model.RadioRelatedItem
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The radio detail page's content requests: the radio itself and its three paged lists
 * (columns, highlights, related). Every call names the content server's host; page and perPage
 * are sent as text.
 */
interface DetailApi {
    @GET("/wefeed-fm-bff/content/radio/detail")
    suspend fun getRadioDetail(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
    ): BaseDto<RadioDetailSubject>

    @GET("/wefeed-fm-bff/content/radio/columns")
    suspend fun getColumns(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
        @Query("page") page: String,
        @Query("perPage") perPage: String,
    ): BaseDto<RadioDetailColumnsList>

    @GET("/wefeed-fm-bff/content/radio/highlights")
    suspend fun getHighlights(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
        @Query("page") page: String,
        @Query("perPage") perPage: String,
    ): BaseDto<RadioDetailHighlights>

    @GET("/wefeed-fm-bff/content/radio/related")
    suspend fun getRelated(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
        @Query("page") page: String,
        @Query("perPage") perPage: String,
    ): BaseDto<RadioRelatedItem>
}

/** One page of a detail list as the view model's list loads read it: its items and paging. */
class DetailPage(val items: List<Any>?, val pager: Pager?)

/** A page is read only from a "0" answer; any other code gives null. */
private fun <T> BaseDto<T>.page(items: (T) -> List<Any>?, pager: (T) -> Pager?): DetailPage? {
    val body = data ?: return null
    return if (code == "0") DetailPage(items(body), pager(body)) else null
}

suspend fun DetailApi.loadColumns(host: String, radioId: String, page: Int, perPage: Int): DetailPage? =
    getColumns(host, radioId, page.toString(), perPage.toString()).page({ it.columns }, { it.pager })

suspend fun DetailApi.loadHighlights(host: String, radioId: String, page: Int, perPage: Int): DetailPage? =
    getHighlights(host, radioId, page.toString(), perPage.toString()).page({ it.soundList }, { it.pager })

suspend fun DetailApi.loadRelated(host: String, radioId: String, page: Int, perPage: Int): DetailPage? =
    getRelated(host, radioId, page.toString(), perPage.toString()).page({ it.items }, { it.pager })
