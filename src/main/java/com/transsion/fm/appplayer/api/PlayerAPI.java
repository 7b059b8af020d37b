/*
 * Declares the Retrofit endpoints the player uses for sound detail, the recent radio timetable,
 * trending feeds, the next recommendation and album playlist paging. Each method takes a
 * Continuation as its last parameter, so it is a Kotlin suspend function whose result arrives
 * wrapped in BaseDto. Every call carries a host query parameter ahead of its own arguments.
 */
package com.transsion.fm.appplayer.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.appplayer.model.RadioTimetableResponse;
import com.transsion.fm.appplayer.model.RecommendData;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlayerAPI {

    /**
     * Pairs a numeric string key with a readable name for the three content kinds: ALBUM is "1",
     * EP is "2" and RADIO is "3".
     */
    enum ContentType {

        ALBUM("1", "ALBUM"),
        EP("2", "EP"),
        RADIO("3", "RADIO");

        private final String key;
        private final String value;
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        ContentType(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return entries;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getValue() {
            return this.value;
        }
    }

    @GET("/wefeed-fm-bff/content/sound")
    Object getSoundDetail(@Query("host") String host, @Query("soundId") String soundId, Continuation<? super BaseDto<Subject>> continuation);

    @GET("/wefeed-fm-bff/content/radio/recentest-timetable")
    Object getRecentTimetable(@Query("host") String host, @Query("soundId") String soundId, Continuation<? super BaseDto<RadioTimetableResponse>> continuation);

    /**
     * The caller builds the RequestBody, including its media type, and it is sent as given;
     * nothing here serializes an object.
     */
    @POST("/wefeed-fm-bff/trending-api/fm/trending")
    Object postTrendingFeeds(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<TrendingFeedsResult>> continuation);

    @GET("/wefeed-fm-bff/content/next-recommend")
    Object getNextRecommend(@Query("host") String host, @Query("contentId") String contentId, @Query("contentType") String contentType, Continuation<? super BaseDto<RecommendData>> continuation);

    /**
     * Retrofit leaves out a query parameter whose value is null, so the nullable epFrom, epTo,
     * relativeBefore, relativeAfter and page appear only when set, while sort, pagerMode, perPage
     * and favInfo are always sent.
     */
    @GET("/wefeed-fm-bff/content/album-playlist")
    Object getAlbumPlaylist(@Query("host") String host, @Query("album_id") String albumId, @Query("sort") int sort, @Query("pagerMode") int pagerMode, @Query("perPage") int perPage, @Query("epFrom") Integer epFrom, @Query("epTo") Integer epTo, @Query("favInfo") boolean favInfo, @Query("relativeSoundId") String relativeSoundId, @Query("relativeBefore") Integer relativeBefore, @Query("relativeAfter") Integer relativeAfter, @Query("page") Integer page, Continuation<? super BaseDto<AlbumPlayList>> continuation);
}
