/*
 * Retrofit declarations for the album-detail backend, written as Kotlin suspend functions: each
 * one takes a trailing Continuation, returns Object, and sends a "host" query parameter. Two POSTs
 * delete a sound or an album using a request body. Two GETs fetch an album's details and a page of
 * its playlist, each wrapped in BaseDto.
 */
package app.album.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteAlbumRequest;
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteSoundRequest;
import com.transsion.fm.album.detail.bean.AlbumDetailEntity;
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AlbumDetailApi {
    @POST("/wefeed-fm-bff/content/sound/delete")
    Object deleteSound(@Query("host") final String string, @Body AlbumDetailDeleteSoundRequest AlbumDetailDeleteSoundRequest, Continuation<? super BaseDto<Object>> continuation);

    @POST("/wefeed-fm-bff/content/album/delete")
    Object deleteAlbum(@Query("host") final String string, @Body AlbumDetailDeleteAlbumRequest AlbumDetailDeleteAlbumRequest, Continuation<? super BaseDto<Object>> continuation);

    @GET("/wefeed-fm-bff/content/album")
    Object getAlbumDetail(@Query("host") final String string, @Query("album_id") final String string2, Continuation<? super BaseDto<AlbumDetailEntity>> continuation);

    /**
     * The four ints are sent as the page, sort, perPage and pagerMode query parameters; this
     * declaration does not fix what their values mean.
     */
    @GET("/wefeed-fm-bff/content/album-playlist")
    Object getAlbumPlaylist(@Query("host") final String string, @Query("album_id") final String string2, @Query("page") final int n, @Query("sort") final int n2, @Query("perPage") final int n3, @Query("pagerMode") final int n4, Continuation<? super BaseDto<AlbumPlayListEntity>> continuation);
}
