/*
 * Retrofit suspend declaration that fetches the local push message list as a PullMsgResp, sending
 * the host as a query parameter.
 */
package app.push.api;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.baselib.db.notification.PullMsgResp;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PushMessageApi {
    @GET("/wefeed-fm-bff/message/push/local/list")
    Object getLocalPushList(@Query("host") final String string, Continuation<? super BaseDto<PullMsgResp>> continuation);
}
