package com.transsion.base.deps.favorite;

import com.tn.lib.net.bean.BaseDto;

import j10.o_2;
import j10.t_2;

import okhttp3.s0_2;

/**
 * All three calls take a host string and an s0_2 argument, and yield BaseDto<String>.
 */
public interface FavoriteApi {
    @o_2("/wefeed-fm-bff/content/batch-cancel-favorite")
    Object batchCancelFavorite(@t_2("host") String str, @j10.a_2 s0_2 s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);

    @o_2("/wefeed-fm-bff/content/cancel-favorite")
    Object cancelFavorite(@t_2("host") String str, @j10.a_2 s0_2 s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);

    @o_2("/wefeed-fm-bff/content/favorite")
    Object favorite(@t_2("host") String str, @j10.a_2 s0_2 s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);
}
