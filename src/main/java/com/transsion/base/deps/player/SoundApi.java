package com.transsion.base.deps.player;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.Subject;

import j10.f_2;
import j10.t_2;

/**
 * Returns a BaseDto<Subject> for the given soundId, with the host supplied on each call.
 */
public interface SoundApi {
    @f_2("/wefeed-fm-bff/content/sound")
    Object getSound(@t_2("host") String str, @t_2("soundId") String str2, kotlin.coroutines.Continuation<? super BaseDto<Subject>> continuation);
}
