/*
 * Declares the player's Retrofit endpoints on the FM backend: fetching a sound, a radio timetable,
 * an album playlist by episode range or by page, and next recommendations, plus deleting a sound.
 * Each method takes a trailing Continuation and returns Object, the shape of a Kotlin suspend
 * function, so it is called from a coroutine and its result arrives wrapped in a BaseDto. Every
 * call also carries a host query parameter.
 */
package com.transsion.fm.player.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.appplayer.model.RadioTimetableResponse;
import com.transsion.fm.appplayer.model.RecommendData;

import kotlin.coroutines.Continuation;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlayerApi {
    @retrofit2.http.GET("/wefeed-fm-bff/content/sound")
    public Object getSound(@Query("host") String host, @Query("soundId") String soundId, Continuation<? super BaseDto<Subject>> continuation);

    @retrofit2.http.GET("/wefeed-fm-bff/content/radio/recentest-timetable")
    public Object getRecentTimetable(@Query("host") String host, @Query("soundId") String soundId, Continuation<? super BaseDto<RadioTimetableResponse>> continuation);

    /**
     * epFrom and epTo are boxed Integers, so passing null leaves that bound out of the query, as
     * Retrofit skips null query values.
     */
    @retrofit2.http.GET("/wefeed-fm-bff/content/album-playlist")
    public Object getAlbumPlaylist(@Query("host") String host, @Query("album_id") String albumId, @Query("sort") int sort, @Query("pagerMode") int pagerMode, @Query("perPage") int perPage,
                                   @Query("epFrom") Integer epFrom, @Query("epTo") Integer epTo, @Query("favInfo") boolean favInfo,
                                   Continuation<? super BaseDto<AlbumPlayList>> continuation);

    @retrofit2.http.GET("/wefeed-fm-bff/content/next-recommend")
    public Object getNextRecommend(@Query("host") String host, @Query("contentId") String contentId, @Query("contentType") String contentType, Continuation<? super BaseDto<RecommendData>> continuation);

    /**
     * The only POST: the request object travels as the body while host still goes in the query
     * string.
     */
    @POST("/wefeed-fm-bff/content/sound/delete")
    public Object deleteSound(@Query("host") String host, @retrofit2.http.Body DeleteSoundRequest request, Continuation<? super BaseDto<String>> continuation);

    /**
     * Same path as getAlbumPlaylist but paged by page number instead of an episode range;
     * parameter order differs, perPage before pagerMode, so positional callers must not swap them.
     */
    @retrofit2.http.GET("/wefeed-fm-bff/content/album-playlist")
    public Object getAlbumPlaylistByPage(@Query("host") String host, @Query("album_id") String albumId, @Query("page") int page, @Query("sort") int sort, @Query("perPage") int perPage,
                                         @Query("pagerMode") int pagerMode, @Query("favInfo") boolean favInfo, Continuation<? super BaseDto<AlbumPlayList>> continuation);
}
