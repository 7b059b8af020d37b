/*
 * Declares one Retrofit GET that fetches a single sound as a Subject by soundId, with host also
 * sent as a query parameter.
 */
package com.transsion.base.deps.player;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SoundApi {
    @GET("/wefeed-fm-bff/content/sound")
    Object getSound(@Query("host") String str, @Query("soundId") String str2, kotlin.coroutines.Continuation<? super BaseDto<Subject>> continuation);
}
