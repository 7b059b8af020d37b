package com.transsion.fm.ugc.publish.album;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity;
import com.transsion.fm.ugc.publish.voice.SoundEditorRequest;
import com.transsion.fm.ugc.publish.voice.SoundEditorResponse;

import coroutines.context.b_2;
import j10.a_2;
import j10.f_2;
import j10.o_2;
import j10.t_2;

/**
 * Each call takes the host string first and a continuation last; the server's answer comes back
 * wrapped in BaseDto.
 */
public interface AlbumEditorApi {
    @f_2("/wefeed-fm-bff/content/category-list")
    Object getCategoryList(@t_2("host") String str, b_2<? super BaseDto<UGCOptionEntity>> continuation);

    @o_2("/wefeed-fm-bff/content/add-sound")
    Object addSound(@t_2("host") String str, @a_2 SoundEditorRequest soundEditorRequest, b_2<? super BaseDto<SoundEditorResponse>> continuation);

    @o_2("/wefeed-fm-bff/content/create-album")
    Object createAlbum(@t_2("host") String str, @a_2 AlbumEditorCreateAlbumRequest albumEditorCreateAlbumRequest, b_2<? super BaseDto<AlbumEditorCreateAlbumResponse>> continuation);
}
