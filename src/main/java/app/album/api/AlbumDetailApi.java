package app.album.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteAlbumRequest;
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteSoundRequest;
import com.transsion.fm.album.detail.bean.AlbumDetailEntity;
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity;

import coroutines.context.Continuation2;

import http.BodyParam;
import http.HttpGet;
import http.HttpPost;
import http.QueryParam;

/**
 * Every call sends the host as a query parameter and delivers a BaseDto through the trailing
 * continuation.
 */
public interface AlbumDetailApi {
    @HttpPost("/wefeed-fm-bff/content/sound/delete")
    Object deleteSound(@QueryParam("host") final String string, @BodyParam AlbumDetailDeleteSoundRequest AlbumDetailDeleteSoundRequest, Continuation2<? super BaseDto<Object>> continuation);

    @HttpPost("/wefeed-fm-bff/content/album/delete")
    Object deleteAlbum(@QueryParam("host") final String string, @BodyParam AlbumDetailDeleteAlbumRequest AlbumDetailDeleteAlbumRequest, Continuation2<? super BaseDto<Object>> continuation);

    @HttpGet("/wefeed-fm-bff/content/album")
    Object getAlbumDetail(@QueryParam("host") final String string, @QueryParam("album_id") final String string2, Continuation2<? super BaseDto<AlbumDetailEntity>> continuation);

    /**
     * page, sort, perPage and pagerMode are sent as integer query parameters alongside album_id.
     */
    @HttpGet("/wefeed-fm-bff/content/album-playlist")
    Object getAlbumPlaylist(@QueryParam("host") final String string, @QueryParam("album_id") final String string2, @QueryParam("page") final int n, @QueryParam("sort") final int n2, @QueryParam("perPage") final int n3, @QueryParam("pagerMode") final int n4, Continuation2<? super BaseDto<AlbumPlayListEntity>> continuation);
}
