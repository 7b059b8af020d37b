package api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.deps.player.data.AlbumPlayList;
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo;
import com.transsion.fm.ugc.publish.profile.model.UGCAlbumList;

import coroutines.context.b_2;

import j10.a_2;
import j10.f_2;
import j10.o_2;
import j10.t_2;

import okhttp3.s0_2;

/**
 * Endpoints for a user's albums, sounds and profile. Every call sends a host query value, and the
 * result comes back through the final argument.
 */
public interface UgcContentApi {
    /**
     * 获取用户专辑列表
     */
    @f_2("/wefeed-fm-bff/content/album/list")
    Object getAlbumList(@t_2("userId") String userId,
                        @t_2("page") Integer page,
                        @t_2("perPage") Integer perPage,
                        @t_2("host") String host,
                        b_2<? super BaseDto<UGCAlbumList>> continuation);
    /**
     * What to delete travels in baseReqEntity. package_name goes out under the same host key that
     * the list calls fill from host.
     */
    @o_2("/wefeed-fm-bff/content/album/delete")
    Object deleteAlbum(@t_2("host") String package_name, @a_2 s0_2 baseReqEntity, b_2<? super BaseDto<String>> continuation);

    /**
     * 获取用户内容（音频）列表
     */
    @f_2("/wefeed-fm-bff/content/sound/list")
    Object getSoundList(@t_2("userId") String userId,
                        @t_2("page") Integer page,
                        @t_2("perPage") Integer perPage,
                        @t_2("host") String host,
                        b_2<? super BaseDto<AlbumPlayList>> continuation);
    /**
     * Same shape as deleteAlbum: the request body names what to delete, and the reply carries a
     * string.
     */
    @o_2("/wefeed-fm-bff/content/sound/delete")
    Object deleteSound(@t_2("host") String package_name, @a_2 s0_2 baseReqEntity, b_2<? super BaseDto<String>> continuation);

    /**
     * 用户个人主页信息
     */
    @f_2("/wefeed-fm-bff/user/profile")
    Object getUserProfile(@t_2("userId") String userId,
                          @t_2("host") String host,
                          b_2<? super BaseDto<UGCProfileInfo>> continuation);
}
