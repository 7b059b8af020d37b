/*
 * Declares Retrofit endpoints for shorts content. Each is a Kotlin suspend-style call whose
 * Continuation receives the parsed response, and each sends its host value as a query parameter.
 * The two POST calls send a caller-built RequestBody, and the two GET calls send tab, paging and
 * filter values as query parameters.
 */
package shorts.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.syvanix.model.CategoryBean;
import com.transsion.syvanix.model.FilterItems;
import com.transsion.syvanix.model.MovieBean;
import com.transsion.syvanix.model.PlayListResp;
import com.transsion.syvanix.model.RefreshBaseDto;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface ShortsApiService {
    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, while the
     * other paths start at the host root.
     */
    @POST("wefeed-fm-bff/subject-api/genre-top")
    Object getGenreTop(
            @Query("host") String host,
            @Body RequestBody headers,
            Continuation<? super BaseDto<CategoryBean>> continuation
    );

    @POST("/wefeed-fm-bff/shorts/subject/list")
    Object getSubjectList(
            @Query("host") String host,
            @Body RequestBody headers,
            Continuation<? super RefreshBaseDto<MovieBean>> continuation
    );

    @GET("/wefeed-fm-bff/shorts/subject/filter-items")
    Object getFilterItems(
            @Query("host") String host,
            @Query("tabId") int tabId,
            @Query("filterItemVer") String filterItemVer,
            Continuation<? super BaseDto<FilterItems>> continuation
    );

    /**
     * page and perPage set paging; Retrofit leaves a null String argument out of the query.
     */
    @GET("/wefeed-fm-bff/shorts/playlist/content")
    Object getPlaylistContent(
            @Query("host") String host,
            @Query("page") int page,
            @Query("perPage") int perPage,
            @Query("label") String label,
            @Query("category") String category,
            @Query("recType") String recType,
            @Query("topIds") String topIds,
            @Query("tabId") int tabId,
            Continuation<? super BaseDto<PlayListResp>> continuation
    );
}
