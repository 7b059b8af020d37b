package com.transsion.fm.main;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.AppTab;

import coroutines.context.Continuation2;
import http.Endpoint;
import http.Param;

/**
 * The host goes in the "host" parameter. The call suspends and yields one BaseDto of AppTab.
 */
public interface BottomTabApi {
    @Endpoint("/wefeed-fm-bff/tab/get-bottom-tab-list")
    Object getBottomTabList(@Param("host") String host, Continuation2<? super BaseDto<AppTab>> continuation);
}
