package com.transsion.version.update;

import com.tn.lib.net.bean.BaseDto;

import j10.s_2;
import j10.t_2;

public interface UpdateApi {
    /**
     * The result arrives through the continuation as a BaseDto wrapping RemoteVersionInfo.
     */
    @j10.f_2("/{appPath}/app/check-update")
    Object checkUpdate(@s_2("appPath") String basePkg, @t_2("basePkgMd5") String basePkgMd5, coroutines.context.b_2<? super BaseDto<RemoteVersionInfo>> continuation);
}
