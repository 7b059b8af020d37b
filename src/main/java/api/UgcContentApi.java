/*
 * Retrofit endpoints for a user's content: listing and deleting albums, listing and deleting
 * sounds, and fetching a profile. Each method takes a Kotlin Continuation, which makes it the Java
 * form of a suspend function. Each reply arrives wrapped in BaseDto, and every call carries a host
 * query parameter.
 */
package api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo;
import com.transsion.fm.ugc.publish.profile.model.UGCAlbumList;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface UgcContentApi {
    /**
     * 获取用户专辑列表
     */
    @GET("/wefeed-fm-bff/content/album/list")
    Object getAlbumList(@Query("userId") String userId,
                        @Query("page") Integer page,
                        @Query("perPage") Integer perPage,
                        @Query("host") String host,
                        Continuation<? super BaseDto<UGCAlbumList>> continuation);
    /**
     * Delete sends host as a query parameter and the request in the body, and the reply carries a
     * String.
     */
    @POST("/wefeed-fm-bff/content/album/delete")
    Object deleteAlbum(@Query("host") String package_name, @Body RequestBody baseReqEntity, Continuation<? super BaseDto<String>> continuation);

    /**
     * 获取用户内容（音频）列表
     */
    @GET("/wefeed-fm-bff/content/sound/list")
    Object getSoundList(@Query("userId") String userId,
                        @Query("page") Integer page,
                        @Query("perPage") Integer perPage,
                        @Query("host") String host,
                        Continuation<? super BaseDto<AlbumPlayList>> continuation);
    /**
     * Same shape as the album delete, but sent to the sound delete path.
     */
    @POST("/wefeed-fm-bff/content/sound/delete")
    Object deleteSound(@Query("host") String package_name, @Body RequestBody baseReqEntity, Continuation<? super BaseDto<String>> continuation);

    /**
     * 用户个人主页信息
     */
    @GET("/wefeed-fm-bff/user/profile")
    Object getUserProfile(@Query("userId") String userId,
                          @Query("host") String host,
                          Continuation<? super BaseDto<UGCProfileInfo>> continuation);
}
