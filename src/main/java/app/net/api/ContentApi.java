package app.net.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.home.operate.data.OperateData;

import coroutines.context.Continuation2;
import j10.f_2;
import j10.t_2;

/**
 * Every request carries a host value. Results arrive through the continuation as a BaseDto
 * wrapping the named type. epFrom and epTo are boxed, so they may be null.
 */
public interface ContentApi {

    //发布单条音频内容信息查询
    @f_2("/wefeed-fm-bff/content/sound")
    Object fetchSound(@t_2("host") String host, @t_2("soundId") String soundId, Continuation2<? super BaseDto<Subject>> continuation);


    //获取专辑播放列表信息
    @f_2("/wefeed-fm-bff/content/album-playlist")
    Object getAlbumPlaylist(@t_2("host") String host, @t_2("album_id") String albumId, @t_2("sort") int sort, @t_2("pagerMode") int pagerMode, @t_2("perPage") int perPage, @t_2("epFrom") Integer epFrom, @t_2("epTo") Integer epTo, @t_2("favInfo") boolean favInfo, Continuation2<? super BaseDto<AlbumPlayList>> continuation);

    //在线公告运营系统信息查询
    @f_2("/wefeed-fm-bff/popup-operating")
    Object getPopupOperating(@t_2("host") String host, @t_2("version") String version, Continuation2<? super BaseDto<OperateData>> continuation);
}
