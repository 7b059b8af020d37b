package radioapi

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.operate.data.FavoriteListData
import com.transsion.fm.home.operate.data.FeedsData
import com.transsion.fm.home.operate.data.OperateData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The home tabs' content requests: a tab's modules, the favourites row and the trending feeds. */
interface RadioApiService {
    /** The user's favourites of one content type, for the favourites row. */
    @GET("/wefeed-fm-bff/content/favorite-list-type")
    suspend fun getFavoriteList(@Query("contentType") type: String): BaseDto<FavoriteListData>

    /** The modules of one home tab, for this app version and the picked country. */
    @GET("/wefeed-fm-bff/tab-operating")
    suspend fun getOperation(
        @Query("tabId") position: Int,
        @Query("version") vc: Int,
        @Query("localVersion") localVC: String?,
        @Query("radioListCountryCode") countryCode: String?,
    ): BaseDto<OperateData>

    /** The next items of a trending feed; the body is the feed's request as JSON. */
    @POST("/wefeed-fm-bff/trending-api/fm/trending")
    suspend fun getFeeds(@Query("host") host: String, @Body body: RequestBody): BaseDto<FeedsData>
}
