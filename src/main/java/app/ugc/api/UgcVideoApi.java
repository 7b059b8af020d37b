/*
 * Retrofit service for short-video and UGC video calls: fetching videos, play streams and
 * collection play lists, and liking, favoriting and subscribing. Each method is a Kotlin suspend
 * function that takes a Continuation and returns Object. Every call sends a host query parameter
 * alongside its own arguments.
 */
package app.ugc.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.syvanix_pugc.SyvanixModel.PlayMultiDto;
import com.transsion.syvanix_pugc.SyvanixModel.PlayStreamItem;
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo;
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoList;
import com.transsion.syvanix_pugc.bean.InteractiveRespData;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface UgcVideoApi {

    @POST("/wefeed-fm-bff/shorts/favorite")
    Object favoriteShort(@Body RequestBody body, @Query("host") String host, Continuation<? super BaseDto<String>> cont);

    @FormUrlEncoded
    @POST("/wefeed-fm-bff/interactive/ugc-video/like")
    Object likeUgcVideo(@Query("host") String host, @Field("ugcVideoId") String id, @Field("reqType") int action, Continuation<? super BaseDto<InteractiveRespData>> cont);

    @GET("/wefeed-fm-bff/ugc/video/get")
    Object getUgcVideo(@Query("subjectId") String subjectId, @Query("host") String host, Continuation<? super BaseDto<UGCVideo>> cont);

    @GET("/wefeed-fm-bff/ugc/video/play")
    Object getPlayStream(@Query("ugcVideoId") String videoId, @Query("host") String host, Continuation<? super BaseDto<PlayStreamItem>> cont);

    /**
     * Retrofit sends each array element as its own ugcVideoIds form field.
     */
    @FormUrlEncoded
    @POST("/wefeed-fm-bff/ugc/video/play-multi")
    Object getPlayMulti(@Field("ugcVideoIds") String[] ids, @Query("host") String host, Continuation<? super BaseDto<PlayMultiDto>> cont);

    /**
     * Same path as getUgcVideo, but selected by video and collection ids instead of subjectId.
     */
    @GET("/wefeed-fm-bff/ugc/video/get")
    Object getUgcVideoInCollection(@Query("ugcVideoId") String videoId, @Query("collectionId") String collectionId, @Query("host") String host, Continuation<? super BaseDto<UGCVideo>> cont);

    /**
     * The subscribe boolean goes out as the text true or false.
     */
    @FormUrlEncoded
    @POST("/wefeed-fm-bff/subscription/subscription")
    Object subscribeUser(@Query("host") String host, @Field("targetUID") String targetId, @Field("subscribe") boolean enable, Continuation<? super BaseDto<InteractiveRespData>> cont);

    /**
     * Uses the wefeed-mobile-bff prefix, unlike the other calls; the position, pager mode and page
     * values are sent as query parameters.
     */
    @GET("/wefeed-mobile-bff/ugc/collection/play-list")
    Object getCollectionPlayList(@Query("collectionId") String collectionId, @Query("startPosition") int startPosition, @Query("endPosition") int endPosition, @Query("pagerMode") int pagerMode, @Query("page") int page, @Query("host") String host, Continuation<? super BaseDto<UGCVideoList>> cont);

    /**
     * Unlike likeUgcVideo, this call sends reqType as a string.
     */
    @FormUrlEncoded
    @POST("/wefeed-fm-bff/favorite/ugc-video/toggle")
    Object toggleFavorite(@Query("host") String host, @Field("ugcVideoId") String id, @Field("reqType") String action, Continuation<? super BaseDto<InteractiveRespData>> cont);
}
