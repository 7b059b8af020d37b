/*
 * Retrofit declarations for content endpoints. Each method takes a Kotlin Continuation, so it is
 * called as a suspend function and returns a BaseDto-wrapped result. Every request carries a host
 * query parameter.
 */
package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.home.operate.data.OperateData;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApi {

    //发布单条音频内容信息查询
    @GET("/wefeed-fm-bff/content/sound")
    Object fetchSound(@Query("host") String host, @Query("soundId") String soundId, Continuation<? super BaseDto<Subject>> continuation);


    //获取专辑播放列表信息
    @GET("/wefeed-fm-bff/content/album-playlist")
    Object getAlbumPlaylist(@Query("host") String host, @Query("album_id") String albumId, @Query("sort") int sort, @Query("pagerMode") int pagerMode, @Query("perPage") int perPage, @Query("epFrom") Integer epFrom, @Query("epTo") Integer epTo, @Query("favInfo") boolean favInfo, Continuation<? super BaseDto<AlbumPlayList>> continuation);

    //在线公告运营系统信息查询
    @GET("/wefeed-fm-bff/popup-operating")
    Object getPopupOperating(@Query("host") String host, @Query("version") String version, Continuation<? super BaseDto<OperateData>> continuation);
}
