/*
 * Declares a Retrofit suspend call that fetches update info from "/{appPath}/app/check-update",
 * with basePkg as the path segment and basePkgMd5 as the query.
 */
package com.transsion.version.update;

import com.tn.lib.net.bean.BaseDto;

import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UpdateApi {
    @retrofit2.http.GET("/{appPath}/app/check-update")
    Object checkUpdate(@Path("appPath") String basePkg, @Query("basePkgMd5") String basePkgMd5, kotlin.coroutines.Continuation<? super BaseDto<RemoteVersionInfo>> continuation);
}
