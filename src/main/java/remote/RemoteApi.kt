package remote

import android.text.TextUtils
import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.me.data.MinePageInfo
import com.transsion.fm.me.favorites.data.FavoriteResponse
import config.CategoryConstants
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The me tab's content-server calls: the mine page (user and favourite count), the profile edit,
 * and the favourites list by tab. Every call names the server's host.
 */
interface RemoteApi {
    /** A null userId asks for the signed-in user's page. */
    @GET("/wefeed-fm-bff/user/mine-page")
    suspend fun fetchMinePageInfo(
        @Query("userId") userId: String?,
        @Query("host") host: String,
    ): BaseDto<MinePageInfo>

    @POST("/wefeed-fm-bff/user/edit")
    suspend fun editUserInfo(@Query("host") host: String, @Body body: RequestBody): BaseDto<String>

    /** page is the previous answer's pager.nextPage; null asks for the first page. */
    @GET("/wefeed-fm-bff/content/favorite-list")
    suspend fun getFavoriteList(
        @Query("host") host: String,
        @Query("page") page: String?,
        @Query("perPage") perPage: Int,
        @Query("tabId") tabId: String?,
    ): BaseDto<FavoriteResponse>

    /** The first page of a favourites tab (null: the default tab); null unless the server answers "0". */
    suspend fun getFavorite(tabId: String?, perPage: Int): FavoriteResponse? {
        if (TextUtils.isEmpty(CategoryConstants.requestParam)) {
            CategoryConstants.requestParam = CategoryConstants.defaultRequestParam
        }
        val result = getFavoriteList(CategoryConstants.requestParam, null, perPage, tabId)
        return if (result.code == "0") result.data else null
    }
}
