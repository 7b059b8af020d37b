/*
 * Retrofit interface for the feedback backend, covering issue types, an upload token, report and
 * feedback submission, and client log upload. Every call sends the target host as the "host" query
 * parameter, and the calls with a body take a prebuilt RequestBody.
 */
package app.feedback.net;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.me.feedback.model.FeedbackEntity;
import com.transsion.fm.me.feedback.model.FeedbackIssueList;
import com.transsion.upload.bean.LoggerBean;
import com.transsion.upload.bean.TstTokenEntity;

import kotlin.coroutines.Continuation;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface FeedbackApi {
    /**
     * Methods that take a continuation return Object and complete through it. The two commit calls
     * return an Observable instead and take no continuation.
     */
    @GET("/wefeed-fm-bff/report/issue-type/list")
    Object getIssueTypeList(
            @Query("host") String url,
            Continuation<? super BaseDto<FeedbackIssueList>> continuation
    );

    /**
     * Returns, through the continuation, a BaseDto wrapping a TstTokenEntity.
     */
    @GET("/wefeed-fm-bff/upload/sts-token/v2")
    Object getStsToken(
            @Query("host") String url,
            Continuation<? super BaseDto<TstTokenEntity>> continuation
    );

    /**
     * Report and feedback submissions have the same shape and differ only in path; each emits one
     * BaseDto<FeedbackEntity>.
     */
    @POST("/wefeed-fm-bff/report/commit")
    Observable<BaseDto<FeedbackEntity>> commitReport(
            @Query("host") String url,
            @retrofit2.http.Body RequestBody body
    );

    @POST("/wefeed-fm-bff/feedback/commit")
    Observable<BaseDto<FeedbackEntity>> commitFeedback(
            @Query("host") String url,
            @retrofit2.http.Body RequestBody body
    );

    /**
     * Log upload completes through the continuation like the GET calls, giving a
     * BaseDto<LoggerBean>.
     */
    @POST("/wefeed-fm-bff/retrieve_client_logs/report")
    Object uploadClientLogs(
            @Query("host") String url,
            @retrofit2.http.Body RequestBody body,
            Continuation<? super BaseDto<LoggerBean>> continuation
    );
}
