package app.push.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.baselib.db.notification.PullMsgResp;

import coroutines.context.Continuation2;

import http.HttpGet;
import http.QueryParam;

/**
 * Fetches the local push message list for the given host through the trailing continuation.
 */
public interface PushMessageApi {
    @HttpGet("/wefeed-fm-bff/message/push/local/list")
    Object getLocalPushList(@QueryParam("host") final String string, Continuation2<? super BaseDto<PullMsgResp>> continuation);
}
