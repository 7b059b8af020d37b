/*
 * Declares the Retrofit endpoints of the category screens: a category page and a navigation page
 * fetched by id, and a category trending list fetched by POST. Each method is a Kotlin suspend
 * function seen from Java, so it returns Object and must be called from a coroutine.
 */
package app.category;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Trending;
import com.transsion.fm.content.category.bean.AllCategoryEntity;
import com.transsion.fm.content.category.bean.CategoryDetailEntity;
import com.transsion.fm.content.category.bean.CategoryTrendingRequest;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every endpoint takes host as a query parameter. Results come back wrapped in BaseDto through the
 * trailing Continuation argument.
 */
public interface CategoryApi {
    /**
     * Fetches one category page by its id, with the detail entity as payload.
     */
    @GET("/wefeed-fm-bff/category-page")
    Object getCategoryPage(@Query("host") String str, @Query("categoryPageId") String str2, Continuation<? super BaseDto<CategoryDetailEntity>> continuation);

    /**
     * Fetches a navigation page by its navi page id.
     */
    @GET("/wefeed-fm-bff/navi-page")
    Object getNaviPage(@Query("host") String str, @Query("naviPageId") String str2, Continuation<? super BaseDto<AllCategoryEntity>> continuation);

    /**
     * Sends the trending request object as the POST body while host stays in the query string; the
     * payload is a Trending value.
     */
    @POST("/wefeed-fm-bff/trending-api/category/trending")
    Object postCategoryTrending(@Query("host") String str, @retrofit2.http.Body CategoryTrendingRequest categoryTrendingRequest, Continuation<? super BaseDto<Trending>> continuation);
}
