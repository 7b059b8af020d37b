package com.transsion.fm.player.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.appplayer.model.RadioTimetableResponse;
import com.transsion.fm.appplayer.model.RecommendData;

import coroutines.context.b_2;
import j10.o_2;
import j10.t_2;

/**
 * Every call takes host as a parameter and a continuation as its last argument.
 */
public interface PlayerApi {
    @j10.f_2("/wefeed-fm-bff/content/sound")
    public Object getSound(@t_2("host") String host, @t_2("soundId") String soundId, b_2<? super BaseDto<Subject>> continuation);

    /**
     * The timetable is looked up by soundId, the same key that getSound uses.
     */
    @j10.f_2("/wefeed-fm-bff/content/radio/recentest-timetable")
    public Object getRecentTimetable(@t_2("host") String host, @t_2("soundId") String soundId, b_2<? super BaseDto<RadioTimetableResponse>> continuation);

    /**
     * epFrom and epTo are boxed Integer, so they may be null; the other numeric parameters are
     * always sent.
     */
    @j10.f_2("/wefeed-fm-bff/content/album-playlist")
    public Object getAlbumPlaylist(@t_2("host") String host, @t_2("album_id") String albumId, @t_2("sort") int sort, @t_2("pagerMode") int pagerMode, @t_2("perPage") int perPage,
                                   @t_2("epFrom") Integer epFrom, @t_2("epTo") Integer epTo, @t_2("favInfo") boolean favInfo,
                                   b_2<? super BaseDto<AlbumPlayList>> continuation);

    @j10.f_2("/wefeed-fm-bff/content/next-recommend")
    public Object getNextRecommend(@t_2("host") String host, @t_2("contentId") String contentId, @t_2("contentType") String contentType, b_2<? super BaseDto<RecommendData>> continuation);

    /**
     * Only this call sends a request object instead of named key/value parameters.
     */
    @o_2("/wefeed-fm-bff/content/sound/delete")
    public Object deleteSound(@t_2("host") String host, @j10.a_2 DeleteSoundRequest request, b_2<? super BaseDto<String>> continuation);

    /**
     * Uses the same path as getAlbumPlaylist, but selects by page number instead of an episode
     * range.
     */
    @j10.f_2("/wefeed-fm-bff/content/album-playlist")
    public Object getAlbumPlaylistByPage(@t_2("host") String host, @t_2("album_id") String albumId, @t_2("page") int page, @t_2("sort") int sort, @t_2("perPage") int perPage,
                                         @t_2("pagerMode") int pagerMode, @t_2("favInfo") boolean favInfo, b_2<? super BaseDto<AlbumPlayList>> continuation);
}
