/*
 * Declares a Retrofit suspend call that fetches the bottom tab list for a given host, wrapped in
 * the network layer's BaseDto.
 */
package com.transsion.fm.main;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.AppTab;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BottomTabApi {
    @GET("/wefeed-fm-bff/tab/get-bottom-tab-list")
    Object getBottomTabList(@Query("host") String host, Continuation<? super BaseDto<AppTab>> continuation);
}
