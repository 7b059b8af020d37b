/*
 * Retrofit declarations for discover-page endpoints, called as Kotlin suspend functions through
 * the Continuation parameter. POST methods send a prebuilt RequestBody; GET methods pass
 * everything as query parameters. Every request carries a host parameter.
 */
package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.home.operate.data.FavoriteListData;
import com.transsion.fm.home.operate.data.FeedsData;
import com.transsion.fm.home.operate.data.OperateData;
import com.transsion.fm.home.subpage.discover.CategoryBean;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface DiscoverApi {



    /**
     * Posts the given body to the genre-top endpoint.
     */
    @POST("/wefeed-fm-bff/genre-top")
    Object getGenreTop(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<CategoryBean>> continuation);

    /**
     * Same endpoint, body and result type as getGenreTop; only the method name differs.
     */
    @POST("/wefeed-fm-bff/genre-top")
    Object getGenreTopList(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<CategoryBean>> continuation);

    /**
     * page is sent as a string, while perPage is an int.
     */
    @GET("/wefeed-fm-bff/content/favorite-list-type")
    Object getFavoriteListType(@Query("host") String host, @Query("contentType") String contentType, @Query("page") String page, @Query("perPage") int perPage, Continuation<? super BaseDto<FavoriteListData>> continuation);

    @POST("/wefeed-fm-bff/trending-api/fm/trending")
    Object getTrending(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<FeedsData>> continuation);

    /**
     * Fetches operating data for one tab, identified by both tabId and topTabId.
     */
    @GET("/wefeed-fm-bff/tab-operating")
    Object getTabOperating(@Query("host") String host, @Query("tabId") int tabId, @Query("topTabId") int topTabId, @Query("version") String version, @Query("radioListCountryCode") String radioListCountryCode, Continuation<? super BaseDto<OperateData>> continuation);
}
