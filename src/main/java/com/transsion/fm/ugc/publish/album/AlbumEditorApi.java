/*
 * Retrofit service for the album editor. It has one GET that fetches category options and two
 * POSTs, one adding a sound and one creating an album. Each call sends a host query parameter and
 * gets back a BaseDto-wrapped response.
 */
package com.transsion.fm.ugc.publish.album;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity;
import com.transsion.fm.ugc.publish.voice.SoundEditorRequest;
import com.transsion.fm.ugc.publish.voice.SoundEditorResponse;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AlbumEditorApi {
    /**
     * The trailing Continuation makes each method a Kotlin suspend function, so the Object return
     * carries either the response or the suspension marker.
     */
    @GET("/wefeed-fm-bff/content/category-list")
    Object getCategoryList(@Query("host") String str, Continuation<? super BaseDto<UGCOptionEntity>> continuation);

    @POST("/wefeed-fm-bff/content/add-sound")
    Object addSound(@Query("host") String str, @Body SoundEditorRequest soundEditorRequest, Continuation<? super BaseDto<SoundEditorResponse>> continuation);

    @POST("/wefeed-fm-bff/content/create-album")
    Object createAlbum(@Query("host") String str, @Body AlbumEditorCreateAlbumRequest albumEditorCreateAlbumRequest, Continuation<? super BaseDto<AlbumEditorCreateAlbumResponse>> continuation);
}
